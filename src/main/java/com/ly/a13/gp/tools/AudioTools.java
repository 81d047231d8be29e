package com.ly.a13.gp.tools;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

import com.ly.a13.gp.MainActivity;

/**
 * Music (one MediaPlayer, the piece last asked for) and sounds (a SoundPool keyed by path), read
 * from the app's assets. Nothing plays while DeviceConfig.AUDIO is false.
 */
public class AudioTools {
	private static MediaPlayer music;
	private static String musicPath;
	private static SoundPool pool;
	private static final HashMap<String, Integer> sounds = new HashMap<String, Integer>();

	/** Sets DeviceConfig.AUDIO; off pauses the music, on resumes it. */
	public static void audioOnOff(boolean on) {
		DeviceConfig.AUDIO = on;
		if (music != null) {
			if (on) {
				music.start();
			} else if (music.isPlaying()) {
				music.pause();
			}
		}
	}

	/** Plays the piece from where it stopped, or loads it first if another piece (or none) is loaded. */
	public static void playMusic(String path, boolean loop) {
		if (!DeviceConfig.AUDIO) {
			return;
		}
		if (!path.equals(musicPath)) {
			if (music != null) {
				music.release();
			}
			music = new MediaPlayer();
			try (AssetFileDescriptor fd = openFd(path)) {
				music.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				music.prepare();
				musicPath = path;
			} catch (IOException e) {
				throw new IllegalStateException("missing music " + path, e);
			}
		}
		music.setLooping(loop);
		music.start();
	}

	public static void pauseMusic(String path) {
		if (path.equals(musicPath) && music.isPlaying()) {
			music.pause();
		}
	}

	public static void destroyMusic(String path) {
		if (path.equals(musicPath)) {
			music.release();
			music = null;
			musicPath = null;
		}
	}

	public static void createSound(String path) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		}
		try (AssetFileDescriptor fd = openFd(path)) {
			sounds.put(path, pool.load(fd, 1));
		} catch (IOException e) {
			throw new IllegalStateException("missing sound " + path, e);
		}
	}

	/** loop: 0 plays once, -1 repeats for ever (SoundPool's meaning). */
	public static void playSound(String path, int loop) {
		Integer id = sounds.get(path);
		if (DeviceConfig.AUDIO && id != null) {
			pool.play(id, 1f, 1f, 1, loop, 1f);
		}
	}

	public static void destroySound(String path) {
		Integer id = sounds.remove(path);
		if (id != null) {
			pool.unload(id);
		}
	}

	private static AssetFileDescriptor openFd(String path) throws IOException {
		return MainActivity.getScrMgr().getAssetManager().openFd(path);
	}
}
