/*
 * Shows a drop-down popup where the user picks one of three device sort orders, coded 0 for time,
 * 1 for use count and 2 for name, and reports the choice to a delegate. The three-argument
 * constructor supplies the current code and the device count. initPopupContent finds the views,
 * highlights the current code and wires the rows. Tapping a sort row only moves the check mark,
 * the text colors and currentSelectSortType, and the delegate hears of it when the confirm area is
 * tapped. The add-time area instead selects code 0, reports it at once and dismisses.
 */
package com.belrotor.manager.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrotor.R;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.dranonix.bclstring.BCLStringUtils;

public class DMSelectSortTypeView extends PartShadowPopupView implements View.OnClickListener {

    /**
     * Receives a code from onClick: 0, 1 or 2, or the constructor's value unchanged if no row was
     * tapped before confirming.
     */
    public interface DMSelectSortTypeViewDelegate {
        /**
         * 选择排序方式回调
         * @param type 排序类型
         */
        void onClickSort(int type);
    }

    private int devCounts;
    private DMSelectSortTypeViewDelegate delegate;
    private RelativeLayout sortAddTimeRL,sortSureRL;
    private ImageView sortTimeSelectImg,sortNameSelectImg,sortCountsSelectImg;
    private TextView sortTime,sortName,sortUseCount,devCountsTxt;
    /**
     * -1 matches none of the three codes, so no check image is changed until a row is tapped.
     */
    private int currentSelectSortType = -1;
    /**
     * Set only by the three-argument constructor; initPopupContent and the row listeners read
     * colors through it, so the one-argument constructor leaves it null.
     */
    private Context context;

    public DMSelectSortTypeView(@NonNull Context context) {
        super(context);
    }

    public DMSelectSortTypeView(@NonNull Context context,int currentSelectSortType,int devCounts) {
        super(context);
        this.context = context;
        this.currentSelectSortType = currentSelectSortType;
        this.devCounts = devCounts;
    }

    public void setDelegate(DMSelectSortTypeViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Before initPopupContent runs devCountsTxt is null, so the count is only stored and shown
     * when the content is built. Afterwards the label is rewritten at once: a count of 12 gives
     * the first label, a space, 12, a space, then the second label.
     */
    public void setDevCounts(int devCounts) {
        this.devCounts = devCounts;
        if (null!=devCountsTxt){
            devCountsTxt.setText(BCLStringUtils.format("%s %d %s", BCLStringUtils.getString(R.string.dm_device_all_counts_1), devCounts,BCLStringUtils.getString(R.string.dm_device_all_counts_2)));
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dm_popu_manager_device_sort;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        sortTimeSelectImg =  findViewById(R.id.img_dev_sort_time);
        sortNameSelectImg =  findViewById(R.id.img_dev_sort_name);
        sortCountsSelectImg =  findViewById(R.id.img_dev_sort_counts);
        sortTime = findViewById(R.id.tv_sort_device_time);
        sortName = findViewById(R.id.tv_sort_device_name);
        sortUseCount = findViewById(R.id.tv_sort_user_count);
        devCountsTxt = findViewById(R.id.txt_device_counts);
        // Highlights the time label up front, so a code outside 0 to 2 still leaves it highlighted
        // while the check images keep their layout defaults.
        sortTime.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));

        devCountsTxt.setText(BCLStringUtils.format("%s %d %s", BCLStringUtils.getString(R.string.dm_device_all_counts_1), devCounts,BCLStringUtils.getString(R.string.dm_device_all_counts_2)));

        // At most one branch below matches, for codes 0, 2 or 1; each shows one check image, hides
        // the other two and highlights only its own label.
        if (currentSelectSortType==0){
            sortTimeSelectImg.setVisibility(View.VISIBLE);
            sortNameSelectImg.setVisibility(View.INVISIBLE);
            sortCountsSelectImg.setVisibility(View.INVISIBLE);
            sortTime.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
            sortName.setTextColor(context.getResources().getColor(R.color.colorTextContent));
            sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextContent));
        }
        if (currentSelectSortType==2){
            sortNameSelectImg.setVisibility(View.VISIBLE);
            sortTimeSelectImg.setVisibility(View.INVISIBLE);
            sortCountsSelectImg.setVisibility(View.INVISIBLE);
            sortName.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
            sortTime.setTextColor(context.getResources().getColor(R.color.colorTextContent));
            sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextContent));
        }
        if (currentSelectSortType==1){
            sortCountsSelectImg.setVisibility(View.VISIBLE);
            sortNameSelectImg.setVisibility(View.INVISIBLE);
            sortTimeSelectImg.setVisibility(View.INVISIBLE);
            sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
            sortName.setTextColor(context.getResources().getColor(R.color.colorTextContent));
            sortTime.setTextColor(context.getResources().getColor(R.color.colorTextContent));
        }

        sortSureRL = findViewById(R.id.rl_sort_sure);
        sortSureRL.setOnClickListener(this);

        LinearLayout sortDevTimeLL =  findViewById(R.id.ll_sort_dev_time);
        sortDevTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortTimeSelectImg.setVisibility(View.VISIBLE);
                sortNameSelectImg.setVisibility(View.INVISIBLE);
                sortCountsSelectImg.setVisibility(View.INVISIBLE);
                sortTime.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
                sortName.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                // Only the local choice changes; nothing reaches the delegate until the confirm
                // area is tapped.
                currentSelectSortType = 0;

            }
        });

        LinearLayout sortDevNameLL =  findViewById(R.id.ll_sort_dev_name);
        sortDevNameLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortNameSelectImg.setVisibility(View.VISIBLE);
                sortTimeSelectImg.setVisibility(View.INVISIBLE);
                sortCountsSelectImg.setVisibility(View.INVISIBLE);
                sortName.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
                sortTime.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                currentSelectSortType = 2;
            }
        });

        LinearLayout sortUsesCountLL =  findViewById(R.id.ll_sort_use_counts);
        sortUsesCountLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortCountsSelectImg.setVisibility(View.VISIBLE);
                sortNameSelectImg.setVisibility(View.INVISIBLE);
                sortTimeSelectImg.setVisibility(View.INVISIBLE);

                sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
                sortTime.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                sortName.setTextColor(context.getResources().getColor(R.color.colorTextContent));
                currentSelectSortType = 1;
            }
        });

        // The add-time area is handled in onClick, which it shares with the confirm area.
        sortAddTimeRL = findViewById(R.id.ll_sort_add_time);
        sortAddTimeRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeats the time row's visual update, then reports 0 directly and closes without waiting
        // for confirmation.
        if (v.getId() == R.id.ll_sort_add_time) {
            sortTimeSelectImg.setVisibility(View.VISIBLE);
            sortNameSelectImg.setVisibility(View.INVISIBLE);
            sortCountsSelectImg.setVisibility(View.INVISIBLE);
            sortTime.setTextColor(context.getResources().getColor(R.color.colorTextTitle222222));
            sortName.setTextColor(context.getResources().getColor(R.color.colorTextContent));
            sortUseCount.setTextColor(context.getResources().getColor(R.color.colorTextContent));
            currentSelectSortType = 0;
            // delegate is used unchecked in both branches, so setDelegate must be called before
            // the popup can be tapped.
            delegate.onClickSort(0);
            this.dismiss();
        }else if (v.getId() == R.id.rl_sort_sure){
            // Sends the current code, which is the constructor's value if no row was tapped, or -1
            // with the one-argument constructor.
            delegate.onClickSort(currentSelectSortType);
            this.dismiss();
        }
    }
}
