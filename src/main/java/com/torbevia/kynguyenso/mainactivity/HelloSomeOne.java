/*
 * Plays a two-part animated welcome on a frame layout, then unlocks the way out. onCreate inflates
 * the layout, locks the next button and starts a chain of animation-end listeners. The first
 * text's 8-second set ends by removing that text and starting the second scene. The second scene's
 * set ends by enabling the button, setting isAnimationFinished, adding a blinking hint and
 * building an animated backdrop in createShape. Every runtime view goes into frame, and the
 * animatedText field is reused for whichever scene is playing. The next button and the back key
 * close the screen the same way: they clear the frame, return HelloSomeOneActivity through
 * setResult and finish.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.ultility.Tools;

public class HelloSomeOne extends Activity {
    public static final String TAG = "PLO Reader";
    public static final String TAB = "HelloScreen: ";
    
    /**
     * Result code passed to setResult by both exits once the welcome is dismissed.
     */
    static final public int HelloSomeOneActivity = 10;
    static final public int HelloSomeOneActivityFromScratch = 11;
    
    ImageView background;
    TextView animatedText;
    FrameLayout frame;
    Button nextButton;
    Tools getTools;
    
    /**
     * Starts false and becomes true only when the second scene's set ends; onBackPressed reads it
     * to choose between closing and showing a toast.
     */
    boolean isAnimationFinished = false;
    // The backdrop's endless swing, cancelled when the screen is destroyed.
    ValueAnimator ovalAnimator;

    @Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// ovalAnimator is assigned only in createShape, which runs after both scenes, so it is
		// still null if the screen is destroyed during roughly the first 16 seconds.
		if (ovalAnimator != null) ovalAnimator.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hello_screen);
		frame = (FrameLayout) findViewById(R.id.hello_frame);
		nextButton = (Button)findViewById(R.id.hello_next);
		background = (ImageView)findViewById(R.id.hello_bg);
		getTools = new Tools(this);
		// Stays disabled until the second scene's set ends, so the welcome cannot be skipped with
		// this button.
		nextButton.setEnabled(false);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeAllViews drops every child of the frame, including the texts and backdrop
				// views built at runtime, before the result is set and the activity closes.
				frame.removeAllViews();
				setResult(HelloSomeOneActivity);
				finish();
			}
		});
		
		// setUpDynamicContent calls settingAnimationScene directly; settingAnimationScene2 and
		// createShape are reached only from animation-end listeners of the step before.
		setUpDynamicContent();
	}
	
	@Override
	public void onBackPressed() {
		// Before the second scene finishes, back only shows a toast; afterwards it does exactly
		// what the next button's click handler does.
		if(isAnimationFinished){
			frame.removeAllViews();
			setResult(HelloSomeOneActivity);
			finish();
		} else
		Toast.makeText(this, getString(R.string.WelcomePlease), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds the first scene's text, centred in the frame at wrap-content size, and hands off to
	 * settingAnimationScene, which works on the animatedText field set here.
	 */
	private void setUpDynamicContent(){
		animatedText = new TextView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		animatedText.setLayoutParams(lp);
		animatedText.setTypeface(getTools.getTypeface(3));
		// Only this first text sets a colour; the texts created later keep the TextView default.
		animatedText.setTextColor(getResources().getColor(R.color.White));
		frame.addView(animatedText);
		settingAnimationScene();
	}
	
	/**
	 * The five animations share one set, so their transforms combine on each frame; the set lasts
	 * until its last child ends at 5000 ms offset plus 3000 ms, so its end listener fires after
	 * about 8 seconds.
	 */
	private void settingAnimationScene(){
		animatedText.setTextSize(15);
		animatedText.setText(getString(R.string.Welcome));
		// true makes every child use the set's interpolator instead of its own.
		AnimationSet mSet = new AnimationSet(true);
		mSet.setFillAfter(true);
		
		// Moving a Little Bit In
		TranslateAnimation trans = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_SELF, -1);
		// The entry slide keeps x fixed and moves y from half the parent's height below the
		// resting place to one own height above it; for a 1600 px tall frame and a 40 px text, the
		// y offset runs from +800 px to -40 px over 3000 ms.
		trans.setDuration(3000);
		trans.setFillEnabled(true);
		trans.setFillAfter(true);
		mSet.addAnimation(trans);
		// Starts at half opacity rather than zero, so the text is already visible as it rises.
		AlphaAnimation widenIn = new AlphaAnimation(0.5f, 1f);
		widenIn.setDuration(3000);
		widenIn.setFillEnabled(true);
		widenIn.setFillAfter(true);
		mSet.addAnimation(widenIn);
		
		// Moving a Little Bit Out
		TranslateAnimation transOut = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.2f);
		// Adds a further drop of 1.2 own heights, but its 5000 ms offset leaves the text still for
		// 2000 ms after the 3000 ms entry before it moves.
		transOut.setDuration(3000);
		transOut.setStartOffset(5000);
		transOut.setFillEnabled(true);
		transOut.setFillAfter(true);
		mSet.addAnimation(transOut);
		// Fades out over the same 5000 to 8000 ms window as the drop, and the set's fill-after
		// keeps the text at zero opacity until the end listener removes it.
		AlphaAnimation trim = new AlphaAnimation(1f, 0);
		trim.setStartOffset(5000);
		trim.setDuration(3000);
		trim.setFillEnabled(true);
		trim.setFillAfter(true);
		mSet.addAnimation(trim);
		// Scale up
		ScaleAnimation scal = new ScaleAnimation(1, 1.5f, 1, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		// Grows the text to 1.5 times about its own centre during the 3000 ms entry, and
		// fill-after holds that size for the rest of the set.
		scal.setDuration(3000);
		scal.setFillEnabled(true);
		scal.setFillAfter(true);
		mSet.addAnimation(scal);
		
		// setAnimation only attaches the set; the start call below makes it begin timing on the
		// first frame drawn.
		animatedText.setAnimation(mSet);
		mSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Removing the faded text before building scene 2 keeps it out of the frame, since
				// the field is then pointed at a new view.
				frame.removeView(animatedText);
				settingAnimationScene2();
			}
		});
		mSet.start();
	}
	
	private void settingAnimationScene2(){
		// From here on animatedText refers to the second scene's text.
		animatedText = new TextView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		animatedText.setLayoutParams(lp);
		animatedText.setTextSize(18);
		animatedText.setText(getString(R.string.Welcome1));
		animatedText.setGravity(Gravity.CENTER);
		animatedText.setTypeface(getTools.getTypeface(3));
		frame.addView(animatedText);
		AnimationSet mSet = new AnimationSet(true);
		mSet.setFillAfter(true);
		
		// Moving a Little Bit In
		TranslateAnimation trans = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_SELF, -1);
		trans.setDuration(3000);
		trans.setFillEnabled(true);
		trans.setFillAfter(true);
		// The listener sits on the entry slide, not on the set, so the version line is tied to the
		// end of the 3000 ms entry rather than to the whole sequence.
		trans.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				TextView subVtext = new TextView(HelloSomeOne.this);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				subVtext.setLayoutParams(lp);
				subVtext.setTextSize(15);
				subVtext.setText(getString(R.string.Version));
				subVtext.setGravity(Gravity.CENTER);
				subVtext.setTypeface(getTools.getTypeface(3));
				// This view is never removed; fill-after leaves it at zero opacity once its fades
				// finish.
				frame.addView(subVtext);
				// Fade in, then fade out
				AnimationSet subSet = new AnimationSet(true);
				subSet.setFillAfter(true);
				
				
				// The fade in runs over the first 3000 ms and the fade out starts at a 3000 ms
				// offset, so the version line is fully visible only at the handover and gone 6000
				// ms after it appears.
				AlphaAnimation widenIn = new AlphaAnimation(0f, 1f);
				widenIn.setDuration(3000);
				widenIn.setFillEnabled(true);
				widenIn.setFillAfter(true);
				subSet.addAnimation(widenIn);
				AlphaAnimation trim = new AlphaAnimation(1f, 0);
				trim.setStartOffset(3000);
				trim.setDuration(3000);
				trim.setFillEnabled(true);
				trim.setFillAfter(true);
				subSet.addAnimation(trim);
				subVtext.startAnimation(subSet);
			}
		});
		mSet.addAnimation(trans);
		AlphaAnimation widenIn = new AlphaAnimation(0f, 1f);
		widenIn.setDuration(3000);
		widenIn.setFillEnabled(true);
		widenIn.setFillAfter(true);
		mSet.addAnimation(widenIn);
		
		ScaleAnimation scal = new ScaleAnimation(1, 1.5f, 1, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		// The enlargement waits 5000 ms, so the text keeps its size for 2000 ms after the entry
		// before growing alongside trans2.
		scal.setStartOffset(5000);
		scal.setDuration(3000);
		scal.setFillEnabled(true);
		scal.setFillAfter(true);
		mSet.addAnimation(scal);
		// Lifts the text a further 1.5 own heights from 5000 to 8000 ms, on top of the entry
		// offset still held by fill-after; this text stays in the frame afterwards.
		TranslateAnimation trans2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.5f);
		
		trans2.setStartOffset(5000);
		trans2.setDuration(3000);
		trans2.setFillEnabled(true);
		trans2.setFillAfter(true);
		mSet.addAnimation(trans2);
		animatedText.setAnimation(mSet);
		mSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Both exits unlock only here, after the set's last children end at 8000 ms.
				nextButton.setEnabled(true);
				isAnimationFinished = true;
				TextView subVtext = new TextView(HelloSomeOne.this);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				// Under CENTER gravity a FrameLayout child's vertical position is shifted by
				// topMargin minus bottomMargin, so this 100 px bottom margin lifts the hint 100 px
				// above the exact centre.
				lp.bottomMargin = 100;
				subVtext.setLayoutParams(lp);
				subVtext.setTextSize(15);
				subVtext.setText(getString(R.string.Welcome_Quit));
				subVtext.setGravity(Gravity.CENTER);
				subVtext.setTypeface(getTools.getTypeface(3));
				frame.addView(subVtext);
				// Blinking hint
				AnimationSet subSet = new AnimationSet(true);
				// ValueAnimator.INFINITE and Animation.INFINITE are both -1, so this count and the
				// child's ask for repetition without limit; in the default restart mode the hint
				// jumps back to transparent and fades in again every 1500 ms.
				subSet.setRepeatCount(ValueAnimator.INFINITE);
				
				
				AlphaAnimation widenIn = new AlphaAnimation(0f, 1f);
				widenIn.setDuration(1500);
				widenIn.setRepeatCount(ValueAnimator.INFINITE);
				subSet.addAnimation(widenIn);
				subVtext.startAnimation(subSet);
				// Called after the hint is added, so the backdrop views are later children and
				// FrameLayout draws them over the texts where they overlap.
				createShape();
			}
		});
		
		mSet.start();
	}
	
	private void createNextButton(){
		Button quitButton = new Button(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.topMargin = animatedText.getWidth();
		quitButton.setLayoutParams(lp);
		frame.addView(quitButton);
	}
	
	/**
	 * Builds the backdrop in z-order, because FrameLayout draws children in the order added and
	 * each view below sits over the ones before it. Most pieces are rectangles rounded only at the
	 * top and sized from getSize(true) and getSize(false). Some stay put, two scale in with a
	 * bounce, several slide across without end, and one circle swings on ovalAnimator.
	 */
	private void createShape(){
		GradientDrawable FarBg0 = new GradientDrawable();
		FarBg0.setShape(GradientDrawable.RECTANGLE);
		// The eight radii are x and y pairs for the top-left, top-right, bottom-right and
		// bottom-left corners, so {8,8,8,8,0,0,0,0} rounds only the two top corners by 8 px.
		FarBg0.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		FarBg0.setColor(Color.parseColor("#99aa77"));
		View farbgView0 = new View(this);
		// Spans the full getSize(true) across and one sixth of getSize(false) high; if
		// getSize(false) were 1800, the strip would be 300 px tall.
		FrameLayout.LayoutParams farbgParams0 = new FrameLayout.LayoutParams(getTools.getSize(true), getTools.getSize(false)/6);
		farbgParams0.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		farbgView0.setLayoutParams(farbgParams0);
		farbgView0.setBackgroundDrawable(FarBg0);
		frame.addView(farbgView0);
		View farbgView0a = new View(this);
		// Uses the same bottom-centre gravity as the strip before it, so this smaller block is
		// drawn over the strip's middle.
		FrameLayout.LayoutParams farbgParams0a = new FrameLayout.LayoutParams(getTools.getSize(true)/6, getTools.getSize(false)/7);
		farbgParams0a.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		farbgView0a.setLayoutParams(farbgParams0a);
		GradientDrawable FarBg0a = new GradientDrawable();
		FarBg0a.setShape(GradientDrawable.RECTANGLE);
		FarBg0a.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		FarBg0a.setColor(Color.parseColor("#BBBB88"));
		farbgView0a.setBackgroundDrawable(FarBg0a);
		frame.addView(farbgView0a);
		View farbg0b = new View(this);
		FrameLayout.LayoutParams farbgParams0b = new FrameLayout.LayoutParams(150, getTools.getSize(false)/2);
		farbgParams0b.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		farbg0b.setLayoutParams(farbgParams0b);
		GradientDrawable FarBg0b = new GradientDrawable();
		FarBg0b.setShape(GradientDrawable.RECTANGLE);
		FarBg0b.setCornerRadii(new float[]{40,40,40,40,0,0,0,0});
		FarBg0b.setColor(Color.parseColor("#445544"));
		farbg0b.setBackgroundDrawable(FarBg0b);
		frame.addView(farbg0b);
		View farbg0c = new View(this);
		// Same 150 px width as the right pillar but 150 px taller, set 50 px in from the left
		// edge.
		FrameLayout.LayoutParams farbgParams0c = new FrameLayout.LayoutParams(150, getTools.getSize(false)/2+150);
		farbgParams0c.gravity = Gravity.BOTTOM|Gravity.LEFT;
		farbgParams0c.leftMargin = 50;
		farbg0c.setLayoutParams(farbgParams0c);
		GradientDrawable FarBg0c = new GradientDrawable();
		FarBg0c.setShape(GradientDrawable.RECTANGLE);
		// A corner with a zero x or y radius stays square, so only the top-left pair (45, 45) is
		// rounded; top-right has x 45 but y 0.
		FarBg0c.setCornerRadii(new float[]{45,45,45, 0,0, 0, 0, 0});
		FarBg0c.setColor(Color.parseColor("#306b64"));
		farbg0c.setBackgroundDrawable(FarBg0c);
		frame.addView(farbg0c);
		
		View farbgAnimView = new View(this);
		FrameLayout.LayoutParams farbgAnimParams = new FrameLayout.LayoutParams(getTools.getSize(true)/3, 100);
		// With no horizontal gravity the band rests at the left edge; CENTER_VERTICAL with
		// topMargin 100 puts it 100 px below the vertical centre.
		farbgAnimParams.gravity = Gravity.CENTER_VERTICAL;
		farbgAnimParams.topMargin = 100;
		farbgAnimView.setLayoutParams(farbgAnimParams);
		GradientDrawable FarAnimBg = new GradientDrawable();
		FarAnimBg.setShape(GradientDrawable.RECTANGLE);
		FarAnimBg.setCornerRadii(new float[]{15,15,15,15,0,0,0,0});
		FarAnimBg.setColor(Color.parseColor("#acc4ce"));
		farbgAnimView.setBackgroundDrawable(FarAnimBg);
		frame.addView(farbgAnimView);
		
		AnimationSet farAnimSet = new AnimationSet(true);
		farAnimSet.setStartOffset(300);
		
		
		// The x offset runs from +1 to -1 frame widths relative to the resting place, so the band
		// enters just past the right edge and leaves past the left; for a 1080 px frame that is
		// +1080 to -1080 px over each 12000 ms pass.
		TranslateAnimation farAnimTrans = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, -1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		farAnimTrans.setDuration(12000);
		farAnimTrans.setRepeatMode(Animation.RESTART);
		// Restart mode jumps back to the right-hand start instead of sliding back.
		farAnimTrans.setRepeatCount(ValueAnimator.INFINITE);
		farAnimSet.addAnimation(farAnimTrans);
		farbgAnimView.setAnimation(farAnimSet);
		farAnimSet.start();
		
		
		
		// This one drawable is the background of both farbgView and farbgView2, so changing its
		// colour or corners changes both; Farbackground1 below is shared the same way.
		GradientDrawable Farbackground = new GradientDrawable();
		Farbackground.setShape(GradientDrawable.RECTANGLE);
		Farbackground.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		Farbackground.setColor(getResources().getColor(R.color.Black));
		View farbgView = new View(this);
		FrameLayout.LayoutParams farbgParams = new FrameLayout.LayoutParams(getTools.getSize(true)/4, getTools.getSize(false)/4);
		farbgParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		farbgParams.rightMargin = 100;
		farbgView.setLayoutParams(farbgParams);
		farbgView.setBackgroundDrawable(Farbackground);
		frame.addView(farbgView);
		
		View farbgView2 = new View(this);
		FrameLayout.LayoutParams farbgParams2 = new FrameLayout.LayoutParams(getTools.getSize(true)/4, getTools.getSize(false)/3);
		// The 200 px margin sets this taller block further in than farbgView's 100 px, and it is
		// drawn over it.
		farbgParams2.rightMargin = 200;
		farbgParams2.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		farbgView2.setLayoutParams(farbgParams2);
		
		farbgView2.setBackgroundDrawable(Farbackground);
		frame.addView(farbgView2);

		AnimationSet farAnSet = new AnimationSet(true);
		// Through the shared interpolator the bounce applies to the scale below, so the block
		// grows from nothing about its centre and settles with small rebounds by the end of 1000
		// ms.
		farAnSet.setInterpolator(new BounceInterpolator());
		
		ScaleAnimation farAnScal2 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		farAnScal2.setDuration(1000);
		farAnScal2.setFillEnabled(true);
		farAnScal2.setFillAfter(true);
		farAnSet.addAnimation(farAnScal2);
		farbgView2.setAnimation(farAnSet);
		farAnSet.start();
		
		GradientDrawable Farbackground1 = new GradientDrawable();
		Farbackground1.setShape(GradientDrawable.RECTANGLE);
		Farbackground1.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		Farbackground1.setColor(getResources().getColor(R.color.Grey));
		View farbgView3 = new View(this);
		FrameLayout.LayoutParams farbgParams3 = new FrameLayout.LayoutParams(getTools.getSize(true)/5, getTools.getSize(false)/5);
		farbgParams3.gravity = Gravity.BOTTOM|Gravity.LEFT;
		farbgParams3.leftMargin = 20;
		farbgView3.setLayoutParams(farbgParams3);
		farbgView3.setBackgroundDrawable(Farbackground1);
		frame.addView(farbgView3);
		
		View farbgView4 = new View(this);
		FrameLayout.LayoutParams farbgParams4 = new FrameLayout.LayoutParams(getTools.getSize(true)/5, getTools.getSize(false)/2);
		// Sits 100 px further in than farbgView3's 20 px margin and is 2.5 times as tall, a half
		// rather than a fifth of getSize(false).
		farbgParams4.leftMargin = 120;
		farbgParams4.gravity = Gravity.BOTTOM|Gravity.LEFT;
		farbgView4.setLayoutParams(farbgParams4);
		farbgView4.setBackgroundDrawable(Farbackground1);
		frame.addView(farbgView4);
		
		AnimationSet farAnSet1 = new AnimationSet(true);
		farAnSet1.setInterpolator(new BounceInterpolator());
		
		ScaleAnimation farAnScal3 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		farAnScal3.setDuration(1500);
		farAnScal3.setFillEnabled(true);
		farAnScal3.setFillAfter(true);
		farAnSet1.addAnimation(farAnScal3);
		farbgView4.setAnimation(farAnSet1);
		farAnSet1.start();
		
		GradientDrawable farbgo = new GradientDrawable();
		
		farbgo.setShape(GradientDrawable.RECTANGLE);
		farbgo.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		farbgo.setColor(Color.parseColor("#3c3836"));
		View fb = new View(this);
		FrameLayout.LayoutParams fcgParams = new FrameLayout.LayoutParams(getTools.getSize(true)/4, getTools.getSize(false)/4);
		fcgParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		fb.setLayoutParams(fcgParams);
		fb.setBackgroundDrawable(farbgo);
		frame.addView(fb);
		
		AnimationSet fbAnimSet = new AnimationSet(true);
		// fb rests against the right edge, so the offsets are measured from there. If
		// getSize(true) matched the frame width P, the quarter-width block would rest at 0.75P,
		// and each 15000 ms pass would run its left edge from 1.75P to -0.25P, just clear of the
		// left side.
		TranslateAnimation fbAnimTrans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		fbAnimTrans.setStartOffset(100);
		fbAnimTrans.setDuration(15000);
		fbAnimTrans.setRepeatMode(Animation.RESTART);
		fbAnimTrans.setRepeatCount(ValueAnimator.INFINITE);
		fbAnimSet.addAnimation(fbAnimTrans);
		fb.setAnimation(fbAnimSet);
		fbAnimSet.start();
		
		
		GradientDrawable fbbgo = new GradientDrawable();
		fbbgo.setShape(GradientDrawable.RECTANGLE);
		fbbgo.setCornerRadii(new float[]{8,8,8,8,0,0,0,0});
		fbbgo.setColor(Color.parseColor("#241e1a"));
		View fbbgoView = new View(this);
		FrameLayout.LayoutParams fbbgoParams = new FrameLayout.LayoutParams(getTools.getSize(true)/3, getTools.getSize(false)/5);
		fbbgoParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		fbbgoView.setLayoutParams(fbbgoParams);
		fbbgoView.setBackgroundDrawable(fbbgo);
		frame.addView(fbbgoView);
		
		AnimationSet fbbAnimSet = new AnimationSet(true);
		TranslateAnimation fbbAnimTrans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		fbbAnimTrans.setStartOffset(700);
		// Covers the same two frame widths in 10000 ms, so this wider, lower block moves faster
		// than fb.
		fbbAnimTrans.setDuration(10000);
		fbbAnimTrans.setRepeatMode(Animation.RESTART);
		fbbAnimTrans.setRepeatCount(ValueAnimator.INFINITE);
		fbbAnimSet.addAnimation(fbbAnimTrans);
		fbbgoView.setAnimation(fbbAnimSet);
		fbbAnimSet.start();
		
		GradientDrawable ovalBg = new GradientDrawable();
		ovalBg.setShape(GradientDrawable.OVAL);
		ovalBg.setColor(getResources().getColor(R.color.White));
		final View ovalView = new View(this);
		// Both sides are getSize(true)/4, so the oval drawable fills a square and is drawn as a
		// circle.
		FrameLayout.LayoutParams ovalParams = new FrameLayout.LayoutParams(getTools.getSize(true)/4, getTools.getSize(true)/4);
		ovalParams.gravity = Gravity.TOP|Gravity.RIGHT;
		ovalView.setLayoutParams(ovalParams);
		ovalView.setBackgroundDrawable(ovalBg);
		frame.addView(ovalView);
		
		// Swings the circle back and forth along an arc
		ovalAnimator = ValueAnimator.ofFloat(-0.5f, 0.5f);
		// Runs -0.5 to 0.5 over 10000 ms and then reverses, so one full back-and-forth takes 20000
		// ms.
		ovalAnimator.setDuration(10000);
		ovalAnimator.setRepeatCount(ValueAnimator.INFINITE);
		ovalAnimator.setRepeatMode(ValueAnimator.REVERSE);
		ovalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// value times pi spans -pi/2 to pi/2, so the offset (R sin, R cos) traces the
				// lower half of a circle of radius R = getSize(true)/10, using integer division.
				// For getSize(true) = 1085, R = 108, giving (-108, 0) at -0.5, (0, 108) at 0 and
				// (108, 0) at 0.5.
				ovalView.setTranslationX((float) (getTools.getSize(true)/10 * Math.sin(value * Math.PI)));
				ovalView.setTranslationY((float) (getTools.getSize(true)/10 * Math.cos(value * Math.PI)));
			}
		});
		ovalAnimator.start();
		
		View farbgAnimView1 = new View(this);
		// No gravity is set, so this band uses FrameLayout's default top-left placement, 100 px
		// down from the top.
		FrameLayout.LayoutParams farbgAnimParams1 = new FrameLayout.LayoutParams(getTools.getSize(true)/3, 100);
		farbgAnimParams1.topMargin = 100;
		farbgAnimView1.setLayoutParams(farbgAnimParams1);
		GradientDrawable FarAnimBg1 = new GradientDrawable();
		FarAnimBg1.setShape(GradientDrawable.RECTANGLE);
		FarAnimBg1.setCornerRadii(new float[]{15,15,15,15,0,0,0,0});
		FarAnimBg1.setColor(Color.parseColor("#BBBB88"));
		farbgAnimView1.setBackgroundDrawable(FarAnimBg1);
		frame.addView(farbgAnimView1);
		
		AnimationSet farAnimSet1 = new AnimationSet(true);
		farAnimSet1.setStartOffset(300);
		TranslateAnimation farAnimTrans1 = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, -1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		// A 100000 ms pass over the same two frame widths makes this the slowest band; its set
		// also waits 300 ms.
		farAnimTrans1.setDuration(100000);
		farAnimTrans1.setRepeatMode(Animation.RESTART);
		farAnimTrans1.setRepeatCount(ValueAnimator.INFINITE);
		farAnimSet1.addAnimation(farAnimTrans1);
		farbgAnimView1.setAnimation(farAnimSet1);
		farAnimSet1.start();
		
		View farbgAnimView2 = new View(this);
		FrameLayout.LayoutParams farbgAnimParams2 = new FrameLayout.LayoutParams(getTools.getSize(true)/3, 100);
		// Sits 50 px lower than the previous band, with larger 20 px top corners, and is drawn
		// over it where they overlap.
		farbgAnimParams2.topMargin = 150;
		farbgAnimView2.setLayoutParams(farbgAnimParams2);
		GradientDrawable FarAnimBg2 = new GradientDrawable();
		FarAnimBg2.setShape(GradientDrawable.RECTANGLE);
		FarAnimBg2.setCornerRadii(new float[]{20,20,20,20,0,0,0,0});
		FarAnimBg2.setColor(Color.parseColor("#779977"));
		farbgAnimView2.setBackgroundDrawable(FarAnimBg2);
		frame.addView(farbgAnimView2);
		
		AnimationSet farAnimSet2 = new AnimationSet(true);
		TranslateAnimation farAnimTrans2 = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, -1,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		// 90000 ms per pass with no start offset, a little faster than the band above it.
		farAnimTrans2.setDuration(90000);
		farAnimTrans2.setRepeatMode(Animation.RESTART);
		farAnimTrans2.setRepeatCount(ValueAnimator.INFINITE);
		farAnimSet2.addAnimation(farAnimTrans2);
		farbgAnimView2.setAnimation(farAnimSet2);
		farAnimSet2.start();
	}
}
