/*
 * Builds property animations on views with the nineoldandroids animator classes, each moving a
 * named float property between a given value and 0. The list-based builders first snap every view
 * to the given value with a zero-length animation. They then return an unstarted AnimatorSet that
 * moves the views back to 0, one view or one group after another, and the caller must start it.
 * isAnimatorScreenSet animates a single view toward the value without a snap, and
 * isViewAnimatorSet starts its own jump and follows it with a 500 ms return.
 */
package com.aldato.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class KSAnimation {
    /**
     * Shared by every instance and by every listener that isAnimatorSet creates; it is reset to 0
     * around the listener loop and incremented in each start callback.
     */
    private static int index = 0;
    /**
     * 以零時長把各View先設到起始值
     * @param pViews
     */
    protected void isAnimationFirstLocation(List<View> pViews,float values,String propertyName){
        // Builds one zero-duration set per view and starts it at once, so each view jumps to
        // values before any later animation is built; an empty list does nothing.
        for (int i = 0; i < pViews.size(); ++i) {
            AnimatorSet tempSet = new AnimatorSet();
            tempSet.playTogether(ObjectAnimator.ofFloat(pViews.get(i), propertyName, values));
            tempSet.setDuration(0);
            tempSet.start();
        }

    }
    /**
     * 获取播放动画集合
     *
     * @return
     */
    public AnimatorSet isAnimatorSet(final List<View> pViews,float values,String propertyName,long pTime) {
        // Moves each view's property from values to 0, one view after another, and makes each view
        // visible as its own animation starts, so views can stay hidden until their turn.
        AnimatorSet animatorFullSet = new AnimatorSet();

        // The snap is needed because ofFloat with a single target value animates from the
        // property's current value, so without it the views would not start from values.
        isAnimationFirstLocation(pViews,values,propertyName);
        List<Animator> imageAnimations = new ArrayList<>();
        for (int i = 0; i < pViews.size(); ++i) {
            imageAnimations.add(ObjectAnimator.ofFloat(pViews.get(i), propertyName, 0));
        }

        AnimatorSet imageCloseAnimatorSet = new AnimatorSet();
        imageCloseAnimatorSet.playSequentially(imageAnimations);
        // Each listener captures its own position, so the view made visible does not depend on
        // start order, on repeated starts or on other sets playing at the same time.
        index = 0;
        for (index = 0; index < imageAnimations.size(); ++index) {
            final int position = index;
            imageAnimations.get(index).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Runs when this view's own move begins, which is right after the previous
                    // view's move ends.
                    pViews.get(position).setVisibility(View.VISIBLE);
                    index++;

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Reset again after the loop, which left index at the list size.
        index = 0;

        animatorFullSet.playTogether(imageCloseAnimatorSet);
        // An AnimatorSet duration is applied to each child animation, so every view takes pTime:
        // three views at 300 ms play one after another for about 900 ms.
        animatorFullSet.setDuration(pTime);
        animatorFullSet.setStartDelay(0);

        return animatorFullSet;
    }
    /**
     * 分組依次播放的動畫
     * @param pViews
     * @param values
     * @param propertyName
     * @return
     */
    public AnimatorSet isAnimatorTypelSet(final List<List<View>> pViews,float values,String propertyName,long pTime) {
        // Each inner list is one group whose views move to 0 together, and the groups play one
        // after another after every view is snapped to values. Unlike isAnimatorSet, this method
        // leaves visibility untouched.
        AnimatorSet animatorFullSet = new AnimatorSet();
        List<AnimatorSet> weatherTypeSetList = new ArrayList<>();

        for (int i = 0; i < pViews.size(); ++i) {
            isAnimationFirstLocation(pViews.get(i),values,propertyName);
        }

        List<Animator> types = new ArrayList<>();
        for (int i = 0; i < pViews.size(); ++i) {
            AnimatorSet tempSet = new AnimatorSet();
            for (int j = 0; j < pViews.get(i).size(); j++) {
                // Separate play() calls with no ordering create independent nodes, so all views in
                // a group start together; an empty group adds an empty set to the sequence.
                tempSet.play(ObjectAnimator.ofFloat(pViews.get(i).get(j), propertyName, 0));
            }
            types.add(tempSet);
        }
        AnimatorSet TypeCloseAnimatorSet = new AnimatorSet();
        TypeCloseAnimatorSet.playSequentially(types);
        animatorFullSet.playTogether(TypeCloseAnimatorSet);
        // Each view's animation gets pTime, so two groups at 400 ms take about 800 ms in total.
        animatorFullSet.setDuration(pTime);
        animatorFullSet.setStartDelay(0);

        return animatorFullSet;
    }
    /**
     * 获取播放动画集合
     *
     * @return
     */
    public AnimatorSet isAnimatorScreenSet(View pViews,float values,String propertyName,long pTime) {
        // Animates one view from its current property value to values over pTime; there is no
        // snap, and the set is returned unstarted.
        AnimatorSet animatorFullSet = new AnimatorSet();
        animatorFullSet.playSequentially(ObjectAnimator.ofFloat(pViews, propertyName, values));
        animatorFullSet.setDuration(pTime);
        return animatorFullSet;
    }

    public void isViewAnimatorSet(final View mTypeList,final String propertyName, float values) {
        // Jumps the property to values at once, then runs a second set back to 0 when the first
        // one ends; nothing is returned to the caller.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mTypeList, propertyName, values));
        animatorSet.setDuration(0);
        animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Builds a fresh set on each end callback, animating from the current value
                    // back to 0 over 500 ms.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ObjectAnimator.ofFloat(mTypeList, propertyName, 0));
                    animatorSet.setDuration(500);
                    animatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
    }
}
