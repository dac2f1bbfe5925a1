/*
 * Shows two pages, questions and answers, in a ViewPager kept in step with a two-button RadioGroup
 * and a pair of underline frames. Each page is an AnswerMineActivityFragment built from its
 * position and a fixed category id. Swiping to a page checks the matching button, and checking a
 * button selects the matching page; both paths call showLine, which moves the underline and sends
 * an analytics click. showTabData writes a count above each button's label.
 */
package cn.miritra.yctone.activity.index.ask;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.utils.BaseStringUtils;

//我的问答
public class AnswerMineActivity extends AppActivity {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /**
     * Position 0 is questions and 1 is answers throughout: in the pager, the radio buttons and
     * showLine.
     */
    private String mTitles[] = {"提问", "回答",};
    private FrameLayout mFlLine1;
    private FrameLayout mFlLine2;

    @Override
    public Object getContentLayout() {
        return R.layout.act_ask_mine;
    }

    @Override
    public void initTitle(DefTitleBar bar) {
        bar.setTitle("我的问答");
    }

    /**
     * Passed unchanged to both fragments.
     */
    private int artCatId=11;
    @Override
    public void initView(View view) {
        mViewPager = findViewById(R.id.top_view_pager);
        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        mRadioGroup = findViewById(R.id.radio_group);
        mFlLine1 = (FrameLayout) findViewById(R.id.fl_line1);
        mFlLine2 = (FrameLayout) findViewById(R.id.fl_line2);


        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the answer page.
                if(position==0){
                    showLine(0);
                    RadioButton  btn= (RadioButton) mRadioGroup.getChildAt(0);
                    // Checking the button also fires the RadioGroup listener below, which selects
                    // the same page and calls showLine again.
                    btn.setChecked(true);
                }else {
                    showLine(1);
                    RadioButton  btn= (RadioButton) mRadioGroup.getChildAt(1);
                    btn.setChecked(true);
                }
            }
        });

        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                return AnswerMineActivityFragment.getInstance(position,artCatId);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                 // Reads the group's checked id rather than checkedId; any button other than rb_01
                 // selects the answer page.
                 if(group.getCheckedRadioButtonId()==R.id.rb_01){
                     showLine(0);
                     mViewPager.setCurrentItem(0);
                 }else {
                     showLine(1);
                     mViewPager.setCurrentItem(1);
                 }
            }
        });
    }

    /**
     * Parameter order is answers then questions, but the first (question) button receives
     * questionCount. Each label is passed to BaseStringUtils.textFormat as two segments, the count
     * and the newline-led label, each with its own format values.
     */
    public void showTabData(int answerCount,int  questionCount) {
        SpannableStringBuilder builder1 = BaseStringUtils.textFormat(new String[]{questionCount+"", "\n提问"},
                new int[]{0, 0}, new int[]{1, 0}, new int[]{16, 13});
        RadioButton  btn= (RadioButton) mRadioGroup.getChildAt(0);
        btn.setText(builder1);
        SpannableStringBuilder builder2 = BaseStringUtils.textFormat(new String[]{answerCount+"", "\n回答"},
                new int[]{0, 0}, new int[]{1, 0}, new int[]{16, 13});
        RadioButton  btn2= (RadioButton) mRadioGroup.getChildAt(1);
        btn2.setText(builder2);
    }


    /**
     * Exactly one underline is visible; the other is INVISIBLE, so it keeps its layout space. The
     * click is reported under the selected tab's analytics name.
     */
    private void showLine(int index) {
        mFlLine1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        mFlLine2.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        AnalyticsManager.getInstance().sendClick(index==0?"首页_门店问答_我的_提问":"首页_门店问答_我的_回答");
    }
}
