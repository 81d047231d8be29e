package billing;

/** Test side only: makes the store stand-in answer paid or unpaid. */
public class PaidStore {
	public static void set(boolean paid) {
		StoreService.paid = paid;
	}
}
