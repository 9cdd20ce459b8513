/*
 * Starts Android property animations on views or other objects and returns the running animator,
 * so the caller can listen to it or cancel it. Every single-property helper except the endless
 * rotation ends in the five-argument startSimpleAnimation, which builds an ObjectAnimator with
 * ofFloat, sets the duration, attaches an optional listener and starts it. The startAnimatorSet
 * overloads combine animations: several animators in parallel in an AnimatorSet, several
 * PropertyValuesHolders on one ObjectAnimator, or an animator loaded from an XML resource. The
 * ANIMATION_TYPE constants are property names that ofFloat looks up as setters on the target.
 */
package com.valrato.toollib.android.chartlibutil;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 动画工具
 */
public class AnimationUitls {

    /**
     * 变化之alpha
     */
    public static final String ANIMATION_TYPE_ALPHA = "alpha";
    /**
     * 变化之y轴心
     */
    public static final String ANIMATION_TYPE_PIOVTY = "pivotY";
    /**
     * 变化之x轴心
     */
    public static final String ANIMATION_TYPE_PIVOTX = "pivotX";
    /**
     * 变化之旋转
     */
    public static final String ANIMATION_TYPE_ROTATION = "rotation";
    /**
     * 变化之旋转
     */
    public static final String ANIMATION_TYPE_ROTATIONX = "rotationX";
    /**
     * 变化之旋转
     */
    public static final String ANIMATION_TYPE_ROTATIONY = "rotationY";
    /**
     * 变化之x缩放
     */
    public static final String ANIMATION_TYPE_SCALEX = "scaleX";
    /**
     * 变化之y缩放
     */
    public static final String ANIMATION_TYPE_SCALEY = "scaleY";
    /**
     * 变化之平移
     */
    public static final String ANIMATION_TYPE_SCROLLX = "scrollX";
    /**
     * 变化之平移
     */
    public static final String ANIMATION_TYPE_SCROLLY = "scrollY";
    /**
     * 变化之平移
     */
    public static final String ANIMATION_TYPE_TRANSLATIONX = "translationX";
    /**
     * 变化之平移
     */
    public static final String ANIMATION_TYPE_TRANSLATIONY = "translationY";

    /**
     * 视图从0度旋转180度的方法
     *
     * @param view
     * @return
     */
    public static ObjectAnimator setRotationTo180(View view) {
        // Turns from 0 to 180 degrees in 300 ms and leaves the view at 180, the start value that
        // setRotationTo0 uses.
        return startSimpleAnimation(view, ANIMATION_TYPE_ROTATION, 300, null, 0, 180);
    }

    /**
     * 视图从180度旋转到0度的方法
     *
     * @param view
     * @return
     */
    public static ObjectAnimator setRotationTo0(View view) {
        return startSimpleAnimation(view, ANIMATION_TYPE_ROTATION, 300, null, 180, 0);
    }

    /**
     * 视图从0度旋转到360度的方法
     *
     * @param view
     * @return
     */
    public static ObjectAnimator setRotationTo360(View view) {
        // Ends at 360, which looks the same as 0, but the view's rotation property stays at 360
        // afterwards.
        return startSimpleAnimation(view, ANIMATION_TYPE_ROTATION, 300, null, 0, 360);
    }

    /**
     * 开始一个alpah动画的简便方法
     *
     * @param target
     * @param duration
     * @param value
     * @return
     */
    public static ObjectAnimator startSimpleAlpha(Object target, long duration, float... value) {
        return startSimpleAnimation(target, ANIMATION_TYPE_ALPHA, duration, null, value);
    }

    /**
     * 开始一个基准的一个alpha的动画
     *
     * @param target
     * @return
     */
    public static ObjectAnimator startBaseAlpha(Object target) {
        // This call resolves to the overload taking a long duration, so 500 is the time in ms and
        // the target fades from 0.1 to full alpha.
        return startSimpleAnimation(target, ANIMATION_TYPE_ALPHA, 500, 0.1f, 1f);
    }

    /**
     * 开始一个基准的一个alpha的动画
     *
     * @param target
     * @param duration
     * @return
     */
    public static ObjectAnimator startBaseAlpha(Object target, long duration) {
        return startSimpleAnimation(target, ANIMATION_TYPE_ALPHA, duration, 0.1f, 1f);
    }

    /**
     * 开始一个alpah动画的简便方法
     *
     * @param target
     * @param duration
     * @param value
     * @return
     */
    public static ObjectAnimator startSimpleAlpha(Object target, long duration, Animator.AnimatorListener listener, float... value) {
        return startSimpleAnimation(target, ANIMATION_TYPE_ALPHA, duration, listener, value);
    }

    /**
     * 开始一个动画集合的动画
     *
     * @param duration 动画时长
     * @param objects  动画集合
     */
    public static AnimatorSet startAnimatorSet(long duration, Animator.AnimatorListener listener, ObjectAnimator... objects) {
        AnimatorSet animatorSet = new AnimatorSet();
        // objects[0] must exist, so an empty call throws ArrayIndexOutOfBoundsException; play
        // followed by with starts all the animators at the same moment.
        AnimatorSet.Builder builder = animatorSet.play(objects[0]);
        if (objects.length > 1) {
            for (int i = 1; i < objects.length; i++) {
                builder.with(objects[i]);
            }
        }
        // The set's duration replaces each child's own duration, so animators built with 500 ms
        // all run for the given length instead.
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 开始一个动画集合的动画
     *
     * @param target         动画目标
     * @param duration       动画时长
     * @param animationValue 动画变化量
     */
    public static ObjectAnimator startAnimatorSet(Object target, long duration, Animator.AnimatorListener listener, PropertyValuesHolder... animationValue) {
        ObjectAnimator objectAnimator = null;
        // Each holder, for example setPropertyValuesHolder("scaleX", 1f, 1.2f), drives its own
        // property on the same target with one shared duration and listener.
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, animationValue);
        objectAnimator.setDuration(duration);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * 开始一个动画集合的动画
     *
     * @param context          方便读取xml的上下文环境
     * @param target           动画目标
     * @param listener         动画监听
     * @param animationFileRes 动画xml的id
     * @return
     */
    public static Animator startAnimatorSet(Context context, Object target, Animator.AnimatorListener listener, int animationFileRes) {
        Animator animator;
        // Duration, interpolator and properties come from the XML resource; only the target and
        // listener are set here, and both are set before start.
        animator = AnimatorInflater.loadAnimator(context, animationFileRes);
        animator.setTarget(target);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    /**
     * 设置value的动画变化类型
     *
     * @param propertyName 变化名称
     * @param value        变化量
     * @return
     */
    public static PropertyValuesHolder setPropertyValuesHolder(String propertyName, float... value) {
        return PropertyValuesHolder.ofFloat(propertyName, value);
    }

    /**
     * 开始一个变化的方法
     *
     * @param target       动画目标
     * @param propertyName 动画属性名字
     * @param value        属性变化值
     * @return
     */
    public static ObjectAnimator startSimpleAnimation(Object target, String propertyName, float... value) {
        // Uses a 500 ms default and no listener.
        return startSimpleAnimation(target, propertyName, 500, null, value);
    }

    /**
     * 开始一个变化的方法
     *
     * @param target       动画目标
     * @param propertyName 动画属性名字
     * @param duration     动画时长
     * @param value        属性变化值
     * @return
     */
    public static ObjectAnimator startSimpleAnimation(Object target, String propertyName, long duration, float... value) {
        return startSimpleAnimation(target, propertyName, duration, null, value);
    }

    /**
     * 开始一个变化的方法
     *
     * @param target       动画目标
     * @param propertyName 动画属性名字
     * @param duration     动画时长
     * @param value        属性变化值
     * @param listener     监听
     * @return
     */
    public static ObjectAnimator startSimpleAnimation(Object target, String propertyName, long duration, Animator.AnimatorListener listener, float... value) {
        ObjectAnimator objectAnimator = null;
        // A single value is the end value, and the start is read from the target's getter. Two or
        // more values are keyframes spread evenly over the duration, so 0f, 1f, 0f peaks halfway
        // through. The setter is found by name, so "alpha" calls setAlpha(float).
        objectAnimator = ObjectAnimator.ofFloat(target, propertyName, value).setDuration(duration);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * 无限循环的旋转动画
     * @param target
     */
    public static ObjectAnimator rotationReverseAnimaiotn(View target) {
        // Ending at 359 rather than 360 stops the same orientation from being drawn twice when
        // each 2500 ms cycle restarts at 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, ANIMATION_TYPE_ROTATION, 0, 359).setDuration(2500);
        // A linear curve keeps the speed constant, whereas the default accelerate-decelerate curve
        // would slow down at every loop.
        objectAnimator.setInterpolator(new LinearInterpolator());
        // The animation repeats until cancel or end is called on the returned animator, so the
        // caller must keep that animator to stop it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
        return objectAnimator;
    }
}
