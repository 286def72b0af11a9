/*
 * Shows a one-page, full-screen guide in a ViewPager; tapping that page records that the guide has
 * been seen and opens the login screen. onCreate inflates the layout, hides the dot strip, then
 * installs a FragmentPagerAdapter whose single fragment is built with page number 1. The
 * fragment's click handler writes the first_sp flag and the stored version that KSMain reads to
 * decide whether to show this guide again, then starts ALogin and finishes the activity.
 */
package com.aldato.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldato.aunify.login.ALogin;
import com.aldato.data.Common;

public class KSGuide extends AppCompatActivity {

    private ViewPager mViewPage;

    /**
     * Dot view ids in page order; setDot marks the dot whose array index equals the selected page
     * and resets all the others.
     */
    private int[] dotImage = new int[]{R.id.guide_dot_1,R.id.guide_dot_2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);
        initWiget();
    }

    public void initWiget(){
        setView();
        setPageView();
    }

    private void setView(){
        LinearLayout linear_dot=(LinearLayout) findViewById(R.id.guide_linear);
        // The dot strip stays hidden, but setDot still updates its images when a page is selected.
        linear_dot.setVisibility(View.GONE);
    }

    public void setPageView(){
        mViewPage = (ViewPager)findViewById(R.id.guide_Vpager);
        mViewPage.setAdapter(new myAdapter(getSupportFragmentManager(), this));

        mViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    class myAdapter extends FragmentPagerAdapter{

        private Context mCnt;
        public myAdapter(FragmentManager fm,Context c) {
            super(fm);
            mCnt = c;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are numbered from 1, so position 0 yields page 1, the only number onCreateView
            // gives a background and a click handler.
            return new GuideFramgent(position+1,mCnt);
        }

        @Override
        public int getCount() {
            // A count of 1 means only position 0 exists, so the second dot in dotImage has no page
            // to match.
            return 1;
        }
    }

    public void setDot(int index){
        for(int i=0;i<this.dotImage.length;i++){
            if(i == index){
                ((ImageView)findViewById(this.dotImage[i])).setImageResource(R.drawable.guide_act);
            }else{
                ((ImageView)findViewById(this.dotImage[i])).setImageResource(R.drawable.guide_norm);
            }
        }
    }

    /**
     * The lint suppression covers the two-argument constructor; on recreation the no-argument
     * constructor runs, so mPostion is restored from arguments in onCreateView while mCnt stays
     * unset.
     */
    @SuppressLint("ValidFragment")
    public static class GuideFramgent extends Fragment{

        private Context mCnt;
        private int mPostion;
        /**
         * No-argument constructor needed when the framework recreates the fragment; the page
         * number then comes back from the arguments the other constructor set.
         */
        public GuideFramgent(){

        }
        public GuideFramgent(int pos,Context c){
            mPostion = pos;
            mCnt = c;
            Bundle args = new Bundle();
            args.putInt("pos", pos);
            setArguments(args);
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mPostion = getArguments().getInt("pos");
            View convertView = inflater.inflate(R.layout.guide_item, container, false);

            // Only page 1 gets the guide image and click handling; any other number leaves a bare
            // inflated layout.
            if(mPostion == 1){
                convertView.setBackgroundResource(R.drawable.guide_3);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both preference writes are committed before the login activity starts,
                        // so the next launch of KSMain sees the guide as done and the current
                        // version as stored.
                        setSignPrefernces(getActivity());
                        SharedPreferences.Editor editor = Common.UserPre.edit();
                        try{
                            editor.putString("version", Common.getVersion());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        editor.commit();
                        getActivity().startActivity(new Intent(getActivity(), ALogin .class));
                        // finish removes the guide from the back stack, so Back from the login
                        // screen does not return here.
                        getActivity().finish();
                    }
                });
            }

            return convertView;
        }

        /**
         * 设置已经引导场景
         */
        private void setSignPrefernces(Context cnt){
            // KSMain reads this same key with a default of true, so until this write runs every
            // launch counts as the first one.
            SharedPreferences.Editor editor = cnt.getSharedPreferences("first_sp", Context.MODE_PRIVATE).edit();
            editor.putBoolean("flag",false);
            editor.commit();
        }
    }
}
