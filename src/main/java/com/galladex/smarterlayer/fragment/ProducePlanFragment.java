/*
 * Shows a production plan as up to three stages (types 1, 2 and 3), each with its own header
 * layout and up to six two-column rows. initData reads the chicken code, district code and stage
 * list from the arguments, stores each stage's row strings and title, and then picks which stage
 * to show first. The six rows are shared by all stages: every switch first clears them with
 * initDataToViewThree, then fills them from the chosen list through initDataToView and
 * initDataToViewTwo. intentType holds the selected stage and is sent to the detail screen when the
 * full-plan view is tapped.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.HomePlanContent;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.manage.record.BacthDeailUI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ProducePlanFragment extends BaseFragment{
    @BindView(R.id.layout_siyang_planc)
    LinearLayout mLayoutSiyang;
    @BindView(R.id.layout_siwei_planc)
    LinearLayout mLayoutSiwei;
    @BindView(R.id.layout_mianyi_planc)
    LinearLayout mLayoutMianyi;


    @BindView(R.id.tv_left_one)
    TextView mTvLeftOne;
    @BindView(R.id.tv_right_one)
    TextView mTvRightOne;
    @BindView(R.id.tv_left_two)
    TextView mTvLeftTwo;
    @BindView(R.id.tv_right_two)
    TextView mTvRightTwo;
    @BindView(R.id.tv_left_three)
    TextView mTvLeftThree;
    @BindView(R.id.tv_right_three)
    TextView mTvRightThree;
    @BindView(R.id.tv_left_four)
    TextView mTvLeftFour;
    @BindView(R.id.tv_right_four)
    TextView mTvRightFour;
    @BindView(R.id.tv_left_five)
    TextView mTvLeftFive;
    @BindView(R.id.tv_right_five)
    TextView mTvRightFive;
    @BindView(R.id.tv_left_six)
    TextView mTvLeftSix;
    @BindView(R.id.tv_right_six)
    TextView mTvRightSix;

    @BindView(R.id.tv_full_plan)
    TextView mTvFullPlan;

    @BindView(R.id.tv_name_typeone)
    TextView mTvTitleNameOne;       //标题一
    @BindView(R.id.tv_name_typetwo)
    TextView mTvTitleNameTwo;       //标题二
    @BindView(R.id.tv_name_typethree)
    TextView mTvTitleNameThree;     //标题三

    /**
     * Stage whose rows are on screen (1, 2 or 3); starts at 1 and is the "type" extra passed on
     * the full-plan click.
     */
    private int intentType = 1;

    /**
     * Row strings for stages 1 to 3; each stays null when the argument list has no entry of that
     * type, and a null list makes initDataToView show nothing.
     */
    private List<String> mStringListOne = null;
    private List<String> mStringListTwo = null;
    private List<String> mStringListThree = null;

    private String chickenCode;
    private String districtCode;
    private ArrayList<HomePlanContent> data;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        // The fragment registers with EventBus here and unregisters in onDestroy, so the two calls
        // stay paired over the fragment's life.
        View view = inflater.inflate(R.layout.fragment_produce_plan, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return  view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // 获取传入的参数
        chickenCode = getArguments().getString("chickenCode");
        districtCode = getArguments().getString("districtCode");
        // The "data" argument must be present: the loop below calls size() on it with no null
        // check.
        data = getArguments().getParcelableArrayList("data");

        // 通过for循环拿到各个阶段的数据，并按规则设置进基本数据里
        for(int i = 0; i < data.size(); i++){
            int type = data.get(i).getType();
            data.get(i).getSubContent();
            List<String> stringList = data.get(i).getSubContentList();
            String mName = data.get(i).getName();

            // Each matching entry clears the rows, shows its stage header, stores its list and
            // title, and redraws the rows. An entry with any other type is skipped, and a later
            // entry of the same type replaces the earlier list.
            if(type == 1){
                initDataToViewThree();
                intentType = 1;
                mLayoutSiyang.setVisibility(View.VISIBLE);
                mStringListOne = stringList;
                initDataToView(mStringListOne);
                setLeftTitleBackground(type);
                mTvTitleNameOne.setText(mName);
            } else if(type == 2){
                initDataToViewThree();
                intentType = 2;
                mLayoutSiwei.setVisibility(View.VISIBLE);
                mStringListTwo = stringList;
                initDataToView(mStringListTwo);
                setLeftTitleBackground(type);
                mTvTitleNameTwo.setText(mName);
            } else if(type == 3){
                initDataToViewThree();
                intentType = 3;
                mLayoutMianyi.setVisibility(View.VISIBLE);
                mStringListThree = stringList;
                initDataToView(mStringListThree);
                setLeftTitleBackground(type);
                mTvTitleNameThree.setText(mName);
            }
        }

        // 数据初始化，首次进来默认显示哪个界面
        if(mStringListOne == null){
            if(mStringListTwo != null){
                initDataToViewThree();
                initDataToView(mStringListTwo);
                intentType = 2;
                setLeftTitleBackground(intentType);
            }
        } else {
            initDataToViewThree();
            initDataToView(mStringListOne);
            intentType = 1;
            setLeftTitleBackground(intentType);
        }
    }

    private void initEvent(int value){
    }



    /** 获取集合中保存的值进行拆分和显示*/
    private void initDataToView(List<String> mData){
        if(mData!=null){
            for(int i = 0; i < mData.size(); i++){
                try{
                    String[] strData = mData.get(i).split(",");
                    String str1 = strData[0];
                    StringBuilder str2 = new StringBuilder("");
                    for(int j = 1; j < strData.length; j++){
                        str2 = str2.append(strData[j].toString() + " ");
                    }
                    initDataToViewTwo(i, str1, str2);
                }catch (Exception e){
                    // 数据格式异常时跳过该条
                }
            }
        }
    }

    // 对要制定界面控件赋值 绑定数据
    private void initDataToViewTwo(int i, String str1, StringBuilder str2){
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; without this the arrow would have empty bounds. A new drawable is
        // fetched on every call.
        Drawable drawableLeft = getResources().getDrawable(R.drawable.main_arrows);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

        // Row i is filled only for i from 0 to 5; a seventh or later entry matches no branch and
        // is dropped.
        if(i == 0){
            mTvLeftOne.setText(str1);
            mTvLeftOne.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftOne.setCompoundDrawablePadding(15);
            mTvRightOne.setText(str2);
        } else if(i == 1){
            mTvLeftTwo.setText(str1);
            mTvLeftTwo.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftTwo.setCompoundDrawablePadding(15);
            mTvRightTwo.setText(str2);
        } else if(i == 2){
            mTvLeftThree.setText(str1);
            mTvLeftThree.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftThree.setCompoundDrawablePadding(15);
            mTvRightThree.setText(str2);
        } else if(i == 3){
            mTvLeftFour.setText(str1);
            mTvLeftFour.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftFour.setCompoundDrawablePadding(15);
            mTvRightFour.setText(str2);
        } else if(i == 4){
            mTvLeftFive.setText(str1);
            mTvLeftFive.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftFive.setCompoundDrawablePadding(15);
            mTvRightFive.setText(str2);
        } else if(i == 5){
            mTvLeftSix.setText(str1);
            mTvLeftSix.setCompoundDrawables(drawableLeft, null, null ,null);
            mTvLeftSix.setCompoundDrawablePadding(15);
            mTvRightSix.setText(str2);
        }
    }

    /** 数据初始化*/
    private void initDataToViewThree(){
        mTvLeftOne.setText("");
        mTvLeftOne.setCompoundDrawables(null, null, null ,null);
        mTvRightOne.setText("");

        mTvLeftTwo.setText("");
        mTvLeftTwo.setCompoundDrawables(null, null, null ,null);
        mTvRightTwo.setText("");

        mTvLeftThree.setText("");
        mTvLeftThree.setCompoundDrawables(null, null, null ,null);
        mTvRightThree.setText("");

        mTvLeftFour.setText("");
        mTvLeftFour.setCompoundDrawables(null, null, null ,null);
        mTvRightFour.setText("");

        mTvLeftFive.setText("");
        mTvLeftFive.setCompoundDrawables(null, null, null ,null);
        mTvRightFive.setText("");

        mTvLeftSix.setText("");
        mTvLeftSix.setCompoundDrawables(null, null, null ,null);
        mTvRightSix.setText("");
    }

    private void setLeftTitleBackground(int intentType){
        // The selected stage's header gets an opaque white background and the other two get opaque
        // light grey; any value other than 1, 2 or 3 leaves the colours as they are.
        if(intentType == 1){
            mLayoutSiyang.setBackgroundColor(0xffffffff);
            mLayoutSiwei.setBackgroundColor(0xffF2F2F2);
            mLayoutMianyi.setBackgroundColor(0xffF2F2F2);
        } else if(intentType == 2){
            mLayoutSiyang.setBackgroundColor(0xffF2F2F2);
            mLayoutSiwei.setBackgroundColor(0xffffffff);
            mLayoutMianyi.setBackgroundColor(0xffF2F2F2);
        }else if(intentType == 3){
            mLayoutSiyang.setBackgroundColor(0xffF2F2F2);
            mLayoutSiwei.setBackgroundColor(0xffF2F2F2);
            mLayoutMianyi.setBackgroundColor(0xffffffff);
        }
    }

    @OnClick({R.id.layout_siyang_planc,R.id.layout_siwei_planc,R.id.layout_mianyi_planc, R.id.tv_full_plan})
    public void onClick(View view) {
        // The intent is built on every click but started only from the full-plan view; the three
        // stage headers just switch the rows and the highlight.
        Intent i = new Intent(getContext(), BacthDeailUI.class);
        i.putExtra("chickenCode", chickenCode);
        i.putExtra("districtCode", districtCode);
        switch (view.getId()) {
            case R.id.layout_siyang_planc:
                initDataToViewThree();
                initDataToView(mStringListOne);
                intentType = 1;
                setLeftTitleBackground(intentType);
                break;
            case R.id.layout_siwei_planc:
                initDataToViewThree();
                initDataToView(mStringListTwo);
                intentType = 2;
                setLeftTitleBackground(intentType);
                break;
            case R.id.layout_mianyi_planc:
                initDataToViewThree();
                initDataToView(mStringListThree);
                intentType = 3;
                setLeftTitleBackground(intentType);
                break;
            case R.id.tv_full_plan:
                // intentType is whichever stage was last selected in initData or by a header
                // click.
                i.putExtra("type", intentType);
                startActivity(i);
                break;
            default:
                break;

        }
    }
}
