/*
 * Lays out a grid of selectable cells, 16 rows by 22 columns unless setViewNum changes it, and
 * lets the user mark a region by drawing its outline with a finger. A press starts a new list of
 * touched cells, and each move selects the cell under the finger. On release, the first and last
 * touched cells are joined by a straight run of cells, and then each row is filled between its
 * leftmost and rightmost touched cells. Touch is ignored until setOnTouchEnable(true). getData and
 * setData exchange the selection as a rows-by-columns array of 1 and 0, and clearCanvas deselects
 * every cell.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 侦测区域绘制
 *
 */
public class AMDrawMotionLineView extends LinearLayout {
    /**
     * Grid size. Changing it through setViewNum rebuilds every cell.
     */
    private int rowNum = 16;
    private int columnNum = 22;
    private Drawable itemBg = null;
    /**
     * Drawing is off by default.
     */
    private boolean onTouchEnable = false;

    public AMDrawMotionLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public AMDrawMotionLineView(Context context) {
        this(context, null);
    }

    public AMDrawMotionLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AMDrawMotionLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    private void initView() {
        // Black is the selected look given to every cell that initItems builds.
        itemBg = new ColorDrawable(Color.BLACK);
        setOrientation(VERTICAL);
        initItems();
    }

    /**
     * Each row is a horizontal layout with weight 1 inside this vertical layout, and each cell has
     * weight 1 within its row, so all cells share the space equally. Existing children are removed
     * first, which also drops any current selection.
     */
    private void initItems() {
        removeAllViews();
        for (int i = 0; i < rowNum; i++) {
            LinearLayout container = new LinearLayout(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            container.setOrientation(HORIZONTAL);
            container.setLayoutParams(params);
            for (int j = 0; j < columnNum; j++) {
                AMDrawMotionLineItemView itemView = new AMDrawMotionLineItemView(getContext());
                LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params1.weight = 1;
                itemView.setSelectedDrawable(itemBg);
                itemView.setLayoutParams(params1);
                container.addView(itemView);
            }
            addView(container);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even when disabled still consumes the touch, so it is not handled further
        // up.
        if (!onTouchEnable) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onActionDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onActionMove(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onActionUp(event);
        }
        return true;
    }

    /**
     * The release point is recorded before the closing line and the fill, so it counts as the last
     * point of the outline.
     */
    private void onActionUp(MotionEvent event) {
        if (event == null) {
            return;
        }
        drawView(event.getX(), event.getY());
        fillLine();
        fillArea();
    }

    /**
     * 两点之间填充线段
     */
    private void fillLine() {
        // Joins the first and last recorded cells, so an open stroke becomes a closed outline
        // before fillArea runs.
        if (points == null || points.size() < 2) {
            return;
        }
        Point p1 = points.get(0);
        Point p2 = points.get(points.size() - 1);
        int x1 = p1.x;
        int x2 = p2.x;
        // The swap makes p2 the upper point (smaller row index), so the loop walks the rows
        // between the two points from top to bottom.
        if (p1.y < p2.y) {
            Point pt = p1;
            p1 = p2;
            p2 = pt;
        }
        int childCount = getChildCount();
        for (int y = p2.y + 1; y < p1.y; y++) {
            if (y < 0 || y >= childCount) {
                continue;
            }
            // The column is interpolated linearly by row and truncated. For example, from (2,0) to
            // (6,4), rows 1 to 3 get columns 3, 4 and 5.
            int x = (int) (p2.x + (p1.x * 1.0 - p2.x) / (p1.y - p2.y) * (y - p2.y));
            View childAt = getChildAt(y);
            if (childAt == null) {
                continue;
            }
            LinearLayout rlView = (LinearLayout) childAt;
            if (x < 0 || x >= rlView.getChildCount()) {
                continue;
            }
            View childAt1 = rlView.getChildAt(x);
            if (childAt1 == null) {
                continue;
            }
            AMDrawMotionLineItemView itemView = (AMDrawMotionLineItemView) childAt1;
            selectItemView(itemView);
            // Added points take part in the per-row extremes that fillArea uses.
            addPoint(new Point(x, y));
        }
    }

    /**
     * 填充区域，把要区域的点全部选中
     */
    private void fillArea() {
        int childCount = getChildCount();
        // A row touched by only one point has equal min and max, so nothing between them is
        // filled.
        HashMap<Integer, List<Point>> rlPoints = getRLPoints();
        if (rlPoints == null) {
            return;
        }
        for (int row : rlPoints.keySet()) {
            if (row < 0 && row >= childCount) {
                continue;
            }
            List<Point> rlPoint = rlPoints.get(row);
            if (rlPoint == null || rlPoint.size() < 2) {
                continue;
            }
            // Index 0 holds the leftmost cell of the row and index 1 the rightmost. Only the
            // columns strictly between them are selected here, since the two ends were selected
            // when they were drawn.
            Point minPoint = rlPoint.get(0);
            Point maxPoint = rlPoint.get(1);
            if (minPoint == null || maxPoint == null) {
                break;
            }
            View childAt = getChildAt(row);
            if (childAt == null) {
                continue;
            }
            LinearLayout rlView = (LinearLayout) childAt;
            for (int column = minPoint.x + 1; column < maxPoint.x; column++) {
                View childAt1 = rlView.getChildAt(column);
                if (childAt1 == null) {
                    continue;
                }
                selectItemView((AMDrawMotionLineItemView) childAt1);
            }
        }
    }

    /**
     * Already selected cells are left as they are, so selection only grows while drawing.
     */
    private void selectItemView(AMDrawMotionLineItemView itemView) {
        if (itemView == null) {
            return;
        }
        if (itemView.isViewSelected()) {
            return;
        }
        itemView.select();
    }

    /**
     * 获取每一行的最大最小点坐标。
     * 结果可直接用把行作为key，存到hashmap里。Point的x值对应列
     *
     * @return
     */
    private HashMap<Integer, List<Point>> getRLPoints() {
        // Builds a map from each row to a two-element list of its leftmost and rightmost recorded
        // points. Point.x is the column and point.y the row.
        if (points == null) {
            return null;
        }
        HashMap<Integer, List<Point>> retValue = new HashMap<>();
        for (Point point : points) {
            if (point == null) {
                continue;
            }
            int row = point.y;
            List<Point> rlPoint;
            if (retValue.containsKey(row)) {
                rlPoint = retValue.get(row);
                if (rlPoint == null) {
                    rlPoint = new ArrayList<>();
                }
            } else {
                rlPoint = new ArrayList<>();
            }
            // The first point seen in a row is added here and then, in the size-1 branch below,
            // added again at index 0. For (5,3) this gives [(5,3),(5,3)], with min equal to max.
            // Later points such as (2,3) or (8,3) then replace index 0 or index 1 when they lie
            // further left or right.
            if (rlPoint.size() == 0) {
                rlPoint.add(point);
            }
            if (rlPoint.size() == 1) {
                Point item = rlPoint.get(0);
                if (point.x > item.x) {
                    rlPoint.add(point);
                } else {
                    rlPoint.add(0, point);
                }
            } else if (rlPoint.size() == 2) {
                Point min = rlPoint.get(0);
                Point max = rlPoint.get(1);
                if (min == null || max == null) {
                    continue;
                }
                if (point.x < min.x) {
                    rlPoint.set(0, point);
                }
                if (point.x > max.x) {
                    rlPoint.set(1, point);
                }
            }
            retValue.put(row, rlPoint);
        }
        return retValue;
    }

    //存储绘制了区域的每一个点的坐标
    private ArrayList<Point> points;

    /**
     * Points are dropped while the list is null, which is the case before the first press.
     */
    private void addPoint(Point point) {
        if (point == null) {
            return;
        }
        if (points == null) {
            return;
        }
        points.add(point);
    }

    private void onActionMove(MotionEvent event) {
        if (event == null) {
            return;
        }
        //根据手指滑动的点画侦测区域
        drawView(event.getX(), event.getY());
    }

    private void onActionDown(MotionEvent event) {
        if (event == null) {
            return;
        }
        // A new list per press starts a new outline, while cells selected by earlier strokes stay
        // selected.
        points = new ArrayList<>();
        //根据手指按下的点画侦测区域
        drawView(event.getX(), event.getY());
    }

    /**
     * 根据点坐标适应的选中行和列，把行和列作为坐标存储到容器中
     *
     * @param x
     * @param y
     * @return 检测到点坐标对应的列和行，违法越界时返回false。其他返回true
     */
    private boolean drawView(float x, float y) {
        // Hit-tests each row by its y position and measured height, then each cell in it by x
        // position and measured width, both relative to their parents. The first matching cell is
        // selected and recorded as (column, row). A touch outside every cell records nothing and
        // returns false.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);  //返回一个子view
            if (childAt == null) {
                continue;
            }
            LinearLayout rlView = (LinearLayout) childAt;
            float rlY = rlView.getY();
            float rlHeight = rlView.getMeasuredHeight();
            if (y >= rlY && y <= rlY + rlHeight) {
                int itemViewCount = rlView.getChildCount();
                for (int j = 0; j < itemViewCount; j++) {
                    View childAt1 = rlView.getChildAt(j);
                    if (childAt1 == null) {
                        continue;
                    }
                    AMDrawMotionLineItemView itemView = (AMDrawMotionLineItemView) childAt1;
                    float itemViewX = itemView.getX();
                    float itemViewWidth = itemView.getMeasuredWidth();
                    if (x >= itemViewX && x <= itemViewX + itemViewWidth) {
                        selectItemView(itemView);
                        addPoint(new Point(j, i));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回选中状态的数组
     *
     * @return
     */
    public int[][] getData() {
        // Rows or cells that are missing stay 0 in the result.
        int[][] retValue = new int[rowNum][columnNum];
        for (int i = 0; i < rowNum; i++) {
            LinearLayout rlView = (LinearLayout) getChildAt(i); //行
            if (rlView == null) {
                continue;
            }
            for (int j = 0; j < columnNum; j++) {
                AMDrawMotionLineItemView childAt = (AMDrawMotionLineItemView) rlView.getChildAt(j);//列
                if(null != childAt)
                {
                    retValue[i][j] = childAt.isViewSelected() ? 1 : 0;
                }
            }
        }
        return retValue;
    }

    public void setViewNum(int rowNum, int columnNum) {
        // Zero or negative sizes are ignored and the current grid is kept.
        if (rowNum <= 0 || columnNum <= 0) {
            return;
        }
        this.rowNum = rowNum;
        this.columnNum = columnNum;
        initItems();
    }

    public void setData(int[][] data) {
        if (data == null) {
            return;
        }
        // The data is accepted only when its row count and its first row's length match the grid
        // exactly. Each cell is then selected for a value of 1 and deselected for any other value,
        // so this replaces the whole selection.
        if (data.length != rowNum) {
            return;
        }
        //区域按行和列判断划分
        if (data.length == 0) {
            return;
        }
        if (data[0].length != columnNum) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i >= data.length) {
                continue;
            }
            LinearLayout rlView = (LinearLayout) getChildAt(i);
            if (rlView == null) {
                continue;
            }
            int count = rlView.getChildCount();
            for (int j = 0; j < count; j++) {
                if (j >= data[i].length) {
                    continue;
                }
                AMDrawMotionLineItemView childAt = (AMDrawMotionLineItemView) rlView.getChildAt(j);
                if (childAt == null) {
                    continue;
                }
                boolean select = data[i][j] == 1;
                //每个子视图用来判断选中效果的，并且每个子视图都更新它的状态
                childAt.select(select);
            }
        }
    }

    public void clearCanvas() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout rlView = (LinearLayout) getChildAt(i);
            if (rlView == null) {
                continue;
            }
            int count = rlView.getChildCount();
            for (int j = 0; j < count; j++) {
                AMDrawMotionLineItemView childAt = (AMDrawMotionLineItemView) rlView.getChildAt(j);
                if (childAt == null) {
                    continue;
                }
                // Only the cells are deselected; the recorded points list is left unchanged.
                childAt.select(false);
            }
        }
    }

    public void setOnTouchEnable(boolean onTouchEnable) {
        this.onTouchEnable = onTouchEnable;
    }

    public Drawable getItemBg() {
        return itemBg;
    }

    /**
     * Only stored: cells already built keep their drawable, and the new one goes to cells created
     * by the next setViewNum.
     */
    public void setItemBg(Drawable itemBg) {
        this.itemBg = itemBg;
    }
}
