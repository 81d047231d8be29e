package com.ly.a13.gp.anu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.icg.framework.GlTools;
import com.icg.framework.Image;
import com.ly.a13.gp.MainActivity;

/**
 * Animation data: the images and, for each animation, its frames.
 * The .anu file is text: a line starting with '#' begins the next animation (the rest of the line
 * is a label), every other non-empty line is one frame of it, made of groups of three numbers
 * "image dx dy": the index of an image in the list, drawn centred at the offset.
 * The image list holds asset paths.
 */
public class AnuData {
	Image[] images;
	int[][][] frames;//[动画][帧] = {图片, dx, dy, 图片, dx, dy...}

	/**
	 * The two flags are taken as given; nothing here depends on them. filter is the GL texture
	 * filter of the images.
	 */
	public AnuData(String anuPath, String[] imageList, boolean flag0, boolean flag1, int filter){
		images = new Image[imageList.length];
		for(int i = 0 ; i < images.length ; i++){
			images[i] = GlTools.createImage(imageList[i], filter);
		}
		ArrayList<ArrayList<int[]>> anims = new ArrayList<ArrayList<int[]>>();
		try{
			BufferedReader in = new BufferedReader(new InputStreamReader(MainActivity.getScrMgr().getAssetManager().open(anuPath)));
			String line;
			while((line = in.readLine()) != null){
				line = line.trim();
				if(line.startsWith("#")){
					anims.add(new ArrayList<int[]>());
				}else if(line.length() > 0){
					String[] s = line.split("\\s+");
					int[] frame = new int[s.length];
					for(int i = 0 ; i < s.length ; i++){
						frame[i] = Integer.parseInt(s[i]);
					}
					anims.get(anims.size() - 1).add(frame);
				}
			}
			in.close();
		}catch(IOException e){
			throw new RuntimeException(e);
		}
		frames = new int[anims.size()][][];
		for(int i = 0 ; i < frames.length ; i++){
			frames[i] = anims.get(i).toArray(new int[0][]);
		}
	}
}
