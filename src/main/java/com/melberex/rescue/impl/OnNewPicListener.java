package com.melberex.rescue.impl;

/**
 * Callback that receives the path of one new picture through add.
 */
public interface OnNewPicListener {
	void add(String picPath);
}
