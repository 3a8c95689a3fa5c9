/*
 * Holds screen width, height and density as globals, all zero until assigned.
 */
package com.dorrivo.pcms.nissan.utils;

public class ScreenArgument {
	
	public static int SCREEN_WIDTH = 0; // 屏幕宽度
	public static int SCREEN_HEIGHT = 0; // 屏幕高度
	
	public static float DENSITY = 0;
}
