/*
 * Starts a target activity from an Activity or a support Fragment, then replaces the default
 * transition with an enter animation while the old screen fades out. Each method calls
 * overridePendingTransition right after startActivity, startActivityForResult or finish, which is
 * when the override takes effect. Overloads that take a Class build an explicit Intent to that
 * class. Those with a finish flag can also close the caller, and those without one delegate with
 * finish set to false.
 */
package com.valrato.toollib.android.chartlibutil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrato.toollib.R;

public class ClassUtil {
	/**
	 * 启动Activity(带右进动画效果)
	 */
	public static void startActivitySlideInRight(Activity activity, Class<?> activityClass){
		startActivitySlideInRight(activity, activityClass, false);
	}

	public static void startActivitySlideInRight(Activity activity,
			Class<?> activityClass, boolean finish) {
		// With finish true, the caller is finished after the new activity starts and before the
		// override, so it leaves the back stack and both changes share the one transition.
		if(finish){
			activity.startActivity(new Intent(activity, activityClass));
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_right,
					android.R.anim.fade_out);
		}else{
			activity.startActivity(new Intent(activity, activityClass));
			activity.overridePendingTransition(R.anim.slide_in_right,
					android.R.anim.fade_out);
		}
	}
	
	public static void startActivitySlideInRight(Activity activity, Intent it){
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.slide_in_right,
				android.R.anim.fade_out);
	}
	
	public static void startActivitySlideScale(Activity activity, Intent it){
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.slide_in_scale_big,
				android.R.anim.fade_out);
	}
	
	/**
	 * The request code is passed through unchanged so onActivityResult can tell which launch it
	 * answers.
	 */
	public static void startActivityForResultSlideInRight(Activity activity, Intent it, int request){
		activity.startActivityForResult(it,request);
		activity.overridePendingTransition(R.anim.slide_in_right,
				android.R.anim.fade_out);
	}
	
	public static void startActivityForResultSlideInBottom(Activity activity, Intent it, int request){
		activity.startActivityForResult(it, request);
		activity.overridePendingTransition(R.anim.bottom_to_top, android.R.anim.fade_out);
	}
	
	public static void startActivityForResultSlideInRight(Activity activity,
			Class<?> activityClass, int request, boolean finish) {
		if(finish){
			activity.startActivityForResult(new Intent(activity, activityClass), request);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_right,
					android.R.anim.fade_out);
		}else{
			activity.startActivityForResult(new Intent(activity, activityClass), request);
			activity.overridePendingTransition(R.anim.slide_in_right,
					android.R.anim.fade_out);
		}
	}
	
	public static void startActivityForResultSlideInRight(Activity activity,
			Class<?> activityClass, int request){
		startActivityForResultSlideInRight(activity, activityClass, request, false);
	}
	
	/**
	 * 启动Activity(带从下往上进入动画效果)
	 */
	public static void startActivityBottmoToTop(Activity activity, Class<?> activityClass){
		startActivityBottmoToTop(activity, activityClass, false);
	}
	
	public static void startActivityBottmoToTop(Activity activity, Class<?> activityClass, boolean finish) {
		if(finish){
			activity.startActivity(new Intent(activity, activityClass));
			activity.finish();
			activity.overridePendingTransition(R.anim.bottom_to_top,
					android.R.anim.fade_out);
		}else{
			activity.startActivity(new Intent(activity, activityClass));
			activity.overridePendingTransition(R.anim.bottom_to_top,
					android.R.anim.fade_out);
		}
	}
	
	public static void startActivityBottmoToTop(Activity activity, Intent it) {
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.bottom_to_top,
				android.R.anim.fade_out);
	}
	
	
	public static void startActivitySlideInLeft(Activity activity, Class<?> activityClass){
		startActivitySlideInLeft(activity, activityClass, false);
	}
	
	public static void startActivitySlideInLeft(Activity activity,
			Class<?> activityClass, boolean finish) {
		if(finish){
			activity.startActivity(new Intent(activity, activityClass));
			activity.finish();
			// This overload uses the platform slide_in_left, while the Intent overload below uses
			// the library's slide_in_from_left, so the two may animate differently.
			activity.overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.fade_out);
		}else{
			activity.startActivity(new Intent(activity, activityClass));
			activity.overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.fade_out);
		}
	}
	
	public static void startActivitySlideInLeft(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_left, android.R.anim.fade_out);
	}
	
	/**
	 * The fragment launches so the result returns to its own onActivityResult, but Fragment has no
	 * overridePendingTransition, so the animation is set on the parentActivity passed in.
	 */
	public static void startActivityForResultSlideInBottomInFragment(Fragment fragment, Activity parentActivity, Intent it, int request){
		fragment.startActivityForResult(it, request);
		parentActivity.overridePendingTransition(R.anim.bottom_to_top, android.R.anim.fade_out);
	}
	
	public static void startActivityForResultSlideInRightInFragment(Fragment fragment, Activity parentActivity, Intent it, int request){
		fragment.startActivityForResult(it, request);
		parentActivity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
	}
	
	/**
	 * Started without a request code, so no result comes back to the fragment.
	 */
	public static void startActivitySlideInRightInFragment(Fragment fragment, Activity parentActivity, Intent it){
		fragment.startActivity(it);
		parentActivity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
	}
	
}
