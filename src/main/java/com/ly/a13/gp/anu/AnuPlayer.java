package com.ly.a13.gp.anu;

import com.icg.framework.GraphicsGL;

/**
 * Plays one animation of an AnuData, one frame per update.
 */
public class AnuPlayer {
	private AnuData data;
	private int animation;//当前动画
	private int frame;//当前帧
	private int loop;//-1循环, 0播放一次后停在最后一帧

	public void setAnuData(AnuData data){
		this.data = data;
	}

	public void setAnimation(int index, int loop){
		animation = index;
		this.loop = loop;
		frame = 0;
	}

	/** The number of frames of the current animation. */
	public int getFrameCnt(){
		return data.frames[animation].length;
	}

	public int getAnimationCnt(){
		return data.frames.length;
	}

	public void update(){
		if(frame < getFrameCnt() - 1){
			frame++;
		}else if(loop < 0){
			frame = 0;
		}
	}

	/** Draws the current frame around (x, y) through g, so its colour tint and alpha apply. */
	public void paint(GraphicsGL g, int x, int y){
		int[] f = data.frames[animation][frame];
		for(int i = 0 ; i < f.length ; i += 3){
			g.drawImage(data.images[f[i]], x + f[i + 1], y + f[i + 2], 65552);
		}
	}

	/** Frees the images of the data. */
	public void destroyAll(){
		for(int i = 0 ; i < data.images.length ; i++){
			data.images[i].destroy();
		}
		data = null;
	}
}
