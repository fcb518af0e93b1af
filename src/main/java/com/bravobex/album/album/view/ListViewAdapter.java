/*
 * Shows recorded files as an expandable list with one group per start date, newest date first,
 * where each child row holds up to three thumbnails. update turns the flat file list into the
 * nested data structure, and getGroupView and getChildView render it. The click handlers read
 * positions back from view tags to reach the same file objects. Selection lives in each
 * RecodeFile's select flag, so the edit-mode toggles, group select-all, setSelectAll, selectInvert
 * and getSelectList all read and write the same state. After each handled click or long press the
 * delegate is told whether every file is selected and whether any file is; a non-edit tap reports
 * the file's index in the flattened, display-ordered list.
 */
package com.bravobex.album.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravobex.R;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.glide.GlideRoundTransform;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own group, click and long-click listener and tells views apart by resource id. A
 * thumbnail, selection box or group box must carry the matching tag from getGroupView or
 * getChildView before it can be clicked.
 */
public class ListViewAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener, View.OnClickListener, View.OnLongClickListener {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The outer list has one entry per start date, and each entry holds rows. Each row is an array
     * of one to three files, and only the last row of a group can be shorter than three.
     */
    private ArrayList<ArrayList<RecodeFile[]>> data = new ArrayList<>(); //动态的图片数组
    /**
     * Receives detail, long-press and selection status callbacks; every call site checks it for
     * null, so the adapter also works without one.
     */
    private ListViewAdapterDelegate delegate;
    /**
     * Switches whether selection boxes are drawn, and whether a thumbnail tap toggles selection or
     * opens details.
     */
    private boolean isEdit; //是否在编辑模式里面
    /**
     * File type value that marks a picture; any other type shows the video badge over the
     * thumbnail.
     */
    private final int PIC = 1;
    /**
     * Time in milliseconds of the last accepted tap. It is shared by onClick and onLongClick, so a
     * press within 500 ms of the previous one is ignored by both.
     */
    private long mill = 0;

    /**
     * Handlers read this field when an event arrives, so the delegate can be set or replaced at
     * any time.
     */
    public void setDelegate(ListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Keeps the context for Glide loads and date formatting, and builds the inflater used for
     * every group and row view.
     */
    public ListViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Groups files by their start date string, splits each group into rows of three in input
     * order, then sorts the groups newest date first; a null list yields an empty result.
     */
    private ArrayList<ArrayList<RecodeFile[]>> transForData(List<RecodeFile> list) {
        ArrayList<ArrayList<RecodeFile[]>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // A HashMap returns the groups in arbitrary order, which is why the groups are sorted with
        // MyComparator before returning.
        Map<String, List<RecodeFile>> map = new HashMap<>();
        for (RecodeFile recodeFile : list) {
            // Files with the same start date string share one list, and the first file seen for a
            // date creates it.
            if (map.get(recodeFile.getStrStartDate()) == null) {
                List<RecodeFile> nlist = new ArrayList<>();
                map.put(recodeFile.getStrStartDate(), nlist);
            }
            map.get(recodeFile.getStrStartDate()).add(recodeFile);
        }
        for (String key : map.keySet()) {
            List<RecodeFile> recodeFiles = map.get(key);
            ArrayList<RecodeFile[]> listGroup = new ArrayList<>();
            // The bound rounds up past the size when the size is not a multiple of three, so the
            // last partial row is still visited. For 5 files the bound is 6 and i takes 0 and 3;
            // at i 3 (size minus 2) the row gets two files. For 4 files, i 3 equals size minus 1
            // and the row gets one file.
            for (int i = 0; i < (recodeFiles.size() % 3 == 0 ? recodeFiles.size() : recodeFiles.size() + 1); i += 3) {
                RecodeFile file = recodeFiles.get(i);
                // Checks for one or two remaining files before reading i+1 and i+2, so no index
                // past the end is read.
                if (i == recodeFiles.size() - 1) {
                    listGroup.add(new RecodeFile[]{file});
                } else if (i == recodeFiles.size() - 2) {
                    listGroup.add(new RecodeFile[]{file, recodeFiles.get(i + 1)});
                } else {
                    listGroup.add(new RecodeFile[]{file, recodeFiles.get(i + 1), recodeFiles.get(i + 2)});
                }
            }
            result.add(listGroup);
        }

        //排序
        Collections.sort(result, new MyComparator());

        return result;
    }

    /**
     * A long press on a thumbnail outside edit mode selects that file and tells the delegate. The
     * cell index 0, 1 or 2 comes from which thumbnail id was pressed, and the row comes from the
     * view's image tag.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.img_item_listview_filemanager_child1) {
            long mill2 = new Date().getTime();
            // A press within 500 ms of the last accepted tap is consumed with no action, and mill
            // is not moved forward.
            if (mill2 - mill < 500) {
                return true;
            } else {
                mill = mill2;
            }

            Tag_Child_Image tagChildImage1 = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
            // In edit mode the long press only triggers the status callbacks below, and the file's
            // select flag is left alone.
            if (delegate != null && !isEdit) {
                // Cell index 0 here matches the first thumbnail; the branches below use 1 and 2
                // for the second and third.
                data.get(tagChildImage1.groupPosition).get(tagChildImage1.childPosition)[0].setSelect(true);
                delegate.onLongClickRecodeFile();
            }
        } else if (id == R.id.img_item_listview_filemanager_child2) {
            long mill3 = new Date().getTime();
            if (mill3 - mill < 500) {
                return true;
            } else {
                mill = mill3;
            }

            Tag_Child_Image tagChildImage2 = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
            if (delegate != null && !isEdit) {
                data.get(tagChildImage2.groupPosition).get(tagChildImage2.childPosition)[1].setSelect(true);
                delegate.onLongClickRecodeFile();
            }
        } else if (id == R.id.img_item_listview_filemanager_child3) {
            long mill4 = new Date().getTime();
            if (mill4 - mill < 500) {
                return true;
            } else {
                mill = mill4;
            }

            Tag_Child_Image tagChildImage3 = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
            if (delegate != null && !isEdit) {
                data.get(tagChildImage3.groupPosition).get(tagChildImage3.childPosition)[2].setSelect(true);
                delegate.onLongClickRecodeFile();
            }
        }
        // Runs for every long press that passes the time check, so the delegate's select-all and
        // delete controls follow the current flags.
        if (delegate != null) {
            delegate.onClickChangeSelectStatus(getIsAllSelect());
            delegate.onClickChangeDeleteStatus(getIsHasSelect());
        }

        // Returning true consumes the event, so the ordinary click does not also fire after a long
        // press.
        return true;
    }

    /**
     * Only stores the flag; the list shows the change after the next notifyDataSetChanged or
     * redraw.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean getEdit() {
        return isEdit;
    }

    /**
     * Flattens groups, rows and cells back into one list in display order. For groups
     * [[a,b,c],[d]] and [[e]] it returns a, b, c, d, e, so e has index 4.
     */
    private ArrayList<RecodeFile> transForBackData(ArrayList<ArrayList<RecodeFile[]>> data) {
        ArrayList<RecodeFile> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                list.add(data.get(i).get(j)[0]);
                if (data.get(i).get(j).length > 1) {
                    list.add(data.get(i).get(j)[1]);
                }
                if (data.get(i).get(j).length > 2) {
                    list.add(data.get(i).get(j)[2]);
                }
            }
        }
        return list;
    }

    /**
     * Replaces all groups, together with the selection flags carried by the new files. It does not
     * call notifyDataSetChanged, so the caller refreshes the view and re-expands groups with
     * openGroup.
     */
    public void update(List<RecodeFile> list) {
        data = transForData(list);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts rows, not files: a group of seven files has three children.
        return data.get(groupPosition).size();
    }

    /**
     * Returns the group's list of rows; getGroupView takes the header date from its first row.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole row array of one to three files.
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds false, because every update rebuilds the
        // groups and rows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves take no clicks; each thumbnail and box has its own listener set in
        // getChildView.
        return false;
    }

    /**
     * A group header shows a date label and, in edit mode, a box showing whether every file in the
     * group is selected.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Tag_Group tag_group;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mm_listview_filemanager_group, null);
            tag_group = new Tag_Group();
            tag_group.textGroup = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_group);
            tag_group.imgGroup = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_group);
            // The holder is stored on the view, so recycled headers skip the findViewById lookups.
            convertView.setTag(tag_group);
        } else {
            tag_group = (Tag_Group) convertView.getTag();
        }

        // The label comes from the first file of the first row, which shares its start date string
        // with every file in the group.
        RecodeFile recodeFile = data.get(groupPosition).get(0)[0];
        // Today and yesterday are detected by string equality with CommonUtil's current and
        // previous date strings; any other date goes through AppUtils.formatSpecialDate.
        if (recodeFile.getStrStartDate().equals(CommonUtil.getCurrentData())) {
            tag_group.textGroup.setText(BCLStringUtils.getString(R.string.mm_filemanage_today));
        } else {
            try {
                if (recodeFile.getStrStartDate().equals(CommonUtil.getYesterdayData())) {
                    tag_group.textGroup.setText(BCLStringUtils.getString(R.string.mm_filemanage_yesterday));
                } else {
                    tag_group.textGroup.setText(AppUtils.formatSpecialDate(recodeFile.getStrStartDate(), context));
                }
            } catch (ParseException e) {
                // On ParseException the stack trace is printed and setText is skipped for this
                // header.
                e.printStackTrace();
            }
        }

        if (isEdit) {
            // Starts true and drops to false at the first unselected file in any row, so only a
            // fully selected group shows the filled box.
            boolean isSelectAll = true;

            Iterator<RecodeFile[]> iterator = data.get(groupPosition).iterator();

            while (iterator.hasNext()) {
                RecodeFile[] recodeFiles = iterator.next();
                if (!recodeFiles[0].getSelect()) {
                    isSelectAll = false;
                    break;
                } else {
                    if (recodeFiles.length > 1) {
                        if (!recodeFiles[1].getSelect()) {
                            isSelectAll = false;
                            break;
                        }
                    }
                    if (recodeFiles.length > 2) {
                        if (!recodeFiles[2].getSelect()) {
                            isSelectAll = false;
                            break;
                        }
                    }
                }
            }


            // The tag records this computed state, so a click on the box knows whether to clear or
            // select the whole group without recounting.
            tag_group.imgGroup.setTag(R.id.mm_tag_group_select, new Tag_Group_Select(groupPosition, isSelectAll));
            if (isSelectAll) {
                tag_group.imgGroup.setImageResource(R.drawable.mm_device_select_choice);
            } else {
                tag_group.imgGroup.setImageResource(R.drawable.mm_device_select_choice_no);
            }
            // The click goes to onClick, which recognises the box by its view id.
            tag_group.imgGroup.setOnClickListener(this);
            tag_group.imgGroup.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the box out of the layout outside edit mode.
            tag_group.imgGroup.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Each child row fills three cells from one RecodeFile array. Cells past the array length are
     * made invisible, so the visible ones keep their place in the row.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Tag_Child tag_child;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mm_album, null);
            tag_child = new Tag_Child();
            tag_child.imgChild1 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_child1);
            tag_child.textChild1 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_child1);
            tag_child.textTimeChild1 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_time_child1);
            tag_child.imgSelect1 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_select1);
            tag_child.imgVideo1 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_video1);

            tag_child.imgChild2 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_child2);
            tag_child.textChild2 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_child2);
            tag_child.textTimeChild2 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_time_child2);
            tag_child.imgSelect2 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_select2);
            tag_child.imgVideo2 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_video2);
            tag_child.layoutChild2 = (LinearLayout) convertView.findViewById(R.id.layout_item_listview_filemanager_child2);

            tag_child.imgChild3 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_child3);
            tag_child.textChild3 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_child3);
            tag_child.textTimeChild3 = (TextView) convertView.findViewById(R.id.text_item_listview_filemanager_time_child3);
            tag_child.imgSelect3 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_select3);
            tag_child.imgVideo3 = (ImageView) convertView.findViewById(R.id.img_item_listview_filemanager_video3);
            tag_child.layoutChild3 = (LinearLayout) convertView.findViewById(R.id.layout_item_listview_filemanager_child3);

            // Same holder reuse as for group headers.
            convertView.setTag(tag_child);
        } else {
            tag_child = (Tag_Child) convertView.getTag();
        }
        // listText holds one to three files; cell 1 always exists because transForData never
        // builds an empty row.
        RecodeFile[] listText = data.get(groupPosition).get(childPosition);

        String strname1 = listText[0].getStrFileName();
        if (!TextUtils.isEmpty(strname1)) {
            // Cuts the name at the first "(" when it is not the first character. For "clip(2)"
            // this shows "clip", while "(2)" is kept whole because index 0 fails the check.
            int i = strname1.indexOf("(");
            String strName = i > 0 ? strname1.substring(0, i) : strname1;
            tag_child.textChild1.setText(strName);
        } else {
            tag_child.textChild1.setText("");
        }
        tag_child.textTimeChild1.setText(listText[0].getStrStartTime());

        // The tag gives the click handlers the group and row. Which cell was hit comes from the
        // view id, not from the tag.
        Tag_Child_Image tag_child_image = new Tag_Child_Image(groupPosition, childPosition, false, listText[0].getStrId());
        tag_child.imgChild1.setTag(R.id.mm_tag_child_image, tag_child_image);

        // A null image path or the literal "HW" loads the default image. Any other path is loaded
        // with the default as the error image, sized to 100 by 100 and passed through
        // GlideRoundTransform with 3.
        if (listText[0].getStrImage() != null && !"HW".equals(listText[0].getStrImage())) {
            Glide.with(context).load(listText[0].getStrImage()).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).error(R.mipmap.cl_img_qrcode_default).into(tag_child.imgChild1);
        } else {
            Glide.with(context).load(R.mipmap.cl_img_qrcode_default).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).into(tag_child.imgChild1);
        }

        tag_child.imgChild1.setOnClickListener(this);
        tag_child.imgChild1.setOnLongClickListener(this);

        // The box is tagged even outside edit mode, so a recycled row always carries the current
        // positions.
        tag_child.imgSelect1.setTag(R.id.mm_tag_child_select, new Tag_Child_Select(groupPosition, childPosition, false));
        // The box image is redrawn from the file's flag on every bind, which is how toggles made
        // in onClick appear after notifyDataSetChanged.
        if (isEdit) {
            if (listText[0].getSelect()) {
                tag_child.imgSelect1.setImageResource(R.drawable.mm_device_select_choice);
            } else {
                tag_child.imgSelect1.setImageResource(R.drawable.mm_device_select_choice_no);
            }
            tag_child.imgSelect1.setOnClickListener(this);
            tag_child.imgSelect1.setVisibility(View.VISIBLE);
        } else {
            tag_child.imgSelect1.setVisibility(View.GONE);
        }

        // Any file type other than PIC counts as video and shows the badge.
        if (listText[0].getiFileType() != PIC) {
            tag_child.imgVideo1.setVisibility(View.VISIBLE);
        } else {
            tag_child.imgVideo1.setVisibility(View.GONE);
        }

        // Cells 2 and 3 repeat cell 1's binding with indexes 1 and 2.
        if (listText.length > 1) {
            tag_child.layoutChild2.setVisibility(View.VISIBLE);
            String strname2 = listText[1].getStrFileName();
            if (!TextUtils.isEmpty(strname2)) {
                int i = strname2.indexOf("(");
                String strName = i > 0 ? strname2.substring(0, i) : strname2;
                tag_child.textChild2.setText(strName);
            } else {
                tag_child.textChild2.setText("");
            }
            tag_child.textTimeChild2.setText(listText[1].getStrStartTime());

            tag_child_image = new Tag_Child_Image(groupPosition, childPosition, true, listText[1].getStrId());
            tag_child.imgChild2.setTag(R.id.mm_tag_child_image, tag_child_image);
            if (listText[1].getStrImage() != null && !"HW".equals(listText[1].getStrImage())) {
                Glide.with(context).load(listText[1].getStrImage()).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).error(R.mipmap.cl_img_qrcode_default).into(tag_child.imgChild2);
            } else {
                Glide.with(context).load(R.mipmap.cl_img_qrcode_default).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).into(tag_child.imgChild2);
            }

            if (listText[1].getiFileType() != PIC) {
                tag_child.imgVideo2.setVisibility(View.VISIBLE);
            }

            tag_child.imgChild2.setOnClickListener(this);
            tag_child.imgChild2.setOnLongClickListener(this);

            tag_child.imgSelect2.setTag(R.id.mm_tag_child_select, new Tag_Child_Select(groupPosition, childPosition, true));
            if (isEdit) {
                if (listText[1].getSelect()) {
                    tag_child.imgSelect2.setImageResource(R.drawable.mm_device_select_choice);
                } else {
                    tag_child.imgSelect2.setImageResource(R.drawable.mm_device_select_choice_no);
                }
                tag_child.imgSelect2.setOnClickListener(this);
                tag_child.imgSelect2.setVisibility(View.VISIBLE);
            } else {
                tag_child.imgSelect2.setVisibility(View.GONE);
            }

            if (listText[1].getiFileType() != PIC) {
                tag_child.imgVideo2.setVisibility(View.VISIBLE);
            } else {
                tag_child.imgVideo2.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so a partial last row lines
            // up with the full rows above it.
            tag_child.layoutChild2.setVisibility(View.INVISIBLE);
        }

        if (listText.length > 2) {
            tag_child.layoutChild3.setVisibility(View.VISIBLE);
            String strname3 = listText[2].getStrFileName();
            if (!TextUtils.isEmpty(strname3)) {
                int i = strname3.indexOf("(");
                String strName = i > 0 ? strname3.substring(0, i) : strname3;
                tag_child.textChild3.setText(strName);
            } else {
                tag_child.textChild3.setText("");
            }
            tag_child.textTimeChild3.setText(listText[2].getStrStartTime());
            tag_child_image = new Tag_Child_Image(groupPosition, childPosition, true, listText[2].getStrId());
            tag_child.imgChild3.setTag(R.id.mm_tag_child_image, tag_child_image);
            if (listText[2].getStrImage() != null && !"HW".equals(listText[2].getStrImage())) {
                Glide.with(context).load(listText[2].getStrImage()).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).error(R.mipmap.cl_img_qrcode_default).into(tag_child.imgChild3);
            } else {
                Glide.with(context).load(R.mipmap.cl_img_qrcode_default).transform(new GlideRoundTransform(context, 3)).dontAnimate().override(100, 100).into(tag_child.imgChild3);
            }

            if (listText[2].getiFileType() != PIC) {
                tag_child.imgVideo3.setVisibility(View.VISIBLE);
            }

            tag_child.imgChild3.setOnClickListener(this);
            tag_child.imgChild3.setOnLongClickListener(this);

            tag_child.imgSelect3.setTag(R.id.mm_tag_child_select, new Tag_Child_Select(groupPosition, childPosition, true));
            if (isEdit) {
                if (listText[2].getSelect()) {
                    tag_child.imgSelect3.setImageResource(R.drawable.mm_device_select_choice);
                } else {
                    tag_child.imgSelect3.setImageResource(R.drawable.mm_device_select_choice_no);
                }
                tag_child.imgSelect3.setOnClickListener(this);
                tag_child.imgSelect3.setVisibility(View.VISIBLE);
            } else {
                tag_child.imgSelect3.setVisibility(View.GONE);
            }

            if (listText[2].getiFileType() != PIC) {
                tag_child.imgVideo3.setVisibility(View.VISIBLE);
            } else {
                tag_child.imgVideo3.setVisibility(View.GONE);
            }
        } else {
            tag_child.layoutChild3.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Expands every group and sets this adapter as the group click listener, whose true return
     * keeps headers from collapsing groups. Call it after the data is set, because only groups
     * that exist now are expanded.
     */
    public void openGroup(ExpandableListView listView) {
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Handles taps on thumbnails, per-cell selection boxes and group boxes, then reports the
     * selection state to the delegate.
     */
    @Override
    public void onClick(View v) {
        // Stays 0 if no file in the flattened list matches the tapped file's id.
        int pos = 0;
        int id = v.getId();
        if (id == R.id.img_item_listview_filemanager_child1) {
            // In edit mode a thumbnail tap flips the file's select flag and redraws, so it acts
            // like the selection box.
            if (isEdit) {
                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[0];
                boolean selete = recodeFile.getSelect();
                if (!selete) {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
                }
                data.get(tchild.groupPosition).get(tchild.childPosition)[0].setSelect(!selete);
                notifyDataSetChanged();
            } else {
                long mill2 = new Date().getTime();
                // A tap within 500 ms of the last returns without calling the delegate, and mill
                // still moves forward, so a steady stream of quick taps keeps being ignored.
                if (mill2 - mill < 500) {
                    mill = mill2;
                    return;
                } else {
                    mill = mill2;
                }

                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[0];
                // The tapped file is found in the flattened list by strId, and that index is what
                // the delegate receives; if two files share an id, the first match wins.
                ArrayList<RecodeFile> list = transForBackData(data);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStrId().equals(recodeFile.getStrId())) {
                        pos = i;
                        break;
                    }
                }
                if (delegate != null) {
                    delegate.onClickRecodeFileDetails(pos);
                }
            }
        } else if (id == R.id.img_item_listview_filemanager_child2) {
            if (isEdit) {
                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[1];
                boolean selete = recodeFile.getSelect();
                if (!selete) {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
                }
                data.get(tchild.groupPosition).get(tchild.childPosition)[1].setSelect(!selete);
                notifyDataSetChanged();
            } else {
                long mill2 = new Date().getTime();
                if (mill2 - mill < 500) {
                    mill = mill2;
                    return;
                } else {
                    mill = mill2;
                }

                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[1];
                ArrayList<RecodeFile> list = transForBackData(data);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStrId().equals(recodeFile.getStrId())) {
                        pos = i;
                        break;
                    }
                }
                if (delegate != null) {
                    delegate.onClickRecodeFileDetails(pos);
                }
            }
        } else if (id == R.id.img_item_listview_filemanager_child3) {
            if (isEdit) {
                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[2];
                boolean selete = recodeFile.getSelect();
                if (!selete) {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
                }
                data.get(tchild.groupPosition).get(tchild.childPosition)[2].setSelect(!selete);
                notifyDataSetChanged();
            } else {
                long mill2 = new Date().getTime();
                if (mill2 - mill < 500) {
                    mill = mill2;
                    return;
                } else {
                    mill = mill2;
                }

                Tag_Child_Image tchild = (Tag_Child_Image) v.getTag(R.id.mm_tag_child_image);
                RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[2];
                ArrayList<RecodeFile> list = transForBackData(data);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStrId().equals(recodeFile.getStrId())) {
                        pos = i;
                        break;
                    }
                }
                if (delegate != null) {
                    delegate.onClickRecodeFileDetails(pos);
                }
            }
        } else if (id == R.id.img_item_listview_filemanager_select1) {
            // Box taps toggle the flag without checking isEdit; getChildView shows the boxes only
            // in edit mode.
            Tag_Child_Select tchild = (Tag_Child_Select) v.getTag(R.id.mm_tag_child_select);
            RecodeFile recodeFile = data.get(tchild.groupPosition).get(tchild.childPosition)[0];
            boolean selete = recodeFile.getSelect();
            if (!selete) {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
            } else {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
            }
            data.get(tchild.groupPosition).get(tchild.childPosition)[0].setSelect(!selete);
            notifyDataSetChanged();
        } else if (id == R.id.img_item_listview_filemanager_select2) {
            Tag_Child_Select tchild2 = (Tag_Child_Select) v.getTag(R.id.mm_tag_child_select);
            RecodeFile recodeFile2 = data.get(tchild2.groupPosition).get(tchild2.childPosition)[1];
            boolean selete2 = recodeFile2.getSelect();
            if (!selete2) {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
            } else {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
            }
            data.get(tchild2.groupPosition).get(tchild2.childPosition)[1].setSelect(!selete2);
            notifyDataSetChanged();
        } else if (id == R.id.img_item_listview_filemanager_select3) {
            Tag_Child_Select tchild3 = (Tag_Child_Select) v.getTag(R.id.mm_tag_child_select);
            RecodeFile recodeFile3 = data.get(tchild3.groupPosition).get(tchild3.childPosition)[2];
            boolean selete3 = recodeFile3.getSelect();
            if (!selete3) {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice);
            } else {
                ((ImageView) v).setImageResource(R.drawable.mm_device_select_choice_no);
            }
            data.get(tchild3.groupPosition).get(tchild3.childPosition)[2].setSelect(!selete3);
            notifyDataSetChanged();
        } else if (id == R.id.img_item_listview_filemanager_group) {
            // Group box clicks follow the state stored when the header was drawn: a fully selected
            // group is cleared, and any other group is fully selected.
            Tag_Group_Select tag_group_select = (Tag_Group_Select) v.getTag(R.id.mm_tag_group_select);
            if (tag_group_select.selectAll) {//取消全选
                for (int i = 0; i < data.get(tag_group_select.position).size(); i++) {
                    data.get(tag_group_select.position).get(i)[0].setSelect(false);
                    if (data.get(tag_group_select.position).get(i).length > 1) {
                        data.get(tag_group_select.position).get(i)[1].setSelect(false);
                    }
                    if (data.get(tag_group_select.position).get(i).length > 2) {
                        data.get(tag_group_select.position).get(i)[2].setSelect(false);
                    }
                }
            } else {
                for (int i = 0; i < data.get(tag_group_select.position).size(); i++) {//全选
                    data.get(tag_group_select.position).get(i)[0].setSelect(true);
                    if (data.get(tag_group_select.position).get(i).length > 1) {
                        data.get(tag_group_select.position).get(i)[1].setSelect(true);
                    }
                    if (data.get(tag_group_select.position).get(i).length > 2) {
                        data.get(tag_group_select.position).get(i)[2].setSelect(true);
                    }
                }
            }
            notifyDataSetChanged();
        }
        // Runs after every click not dropped by the 500 ms check, even when the id matches none of
        // the branches above.
        if (delegate != null) {
            delegate.onClickChangeSelectStatus(getIsAllSelect());
            delegate.onClickChangeDeleteStatus(getIsHasSelect());
        }
    }

    /**
     * Sets every file's flag to the given value and redraws.
     */
    public void setSelectAll(boolean isSelect) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                data.get(i).get(j)[0].setSelect(isSelect);
                if (data.get(i).get(j).length > 1) {
                    data.get(i).get(j)[1].setSelect(isSelect);
                }
                if (data.get(i).get(j).length > 2) {
                    data.get(i).get(j)[2].setSelect(isSelect);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first unselected file. With no groups the loops do nothing and it
     * returns true.
     */
    public boolean getIsAllSelect() {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                if (!data.get(i).get(j)[0].getSelect()) {
                    return false;
                }
                if (data.get(i).get(j).length > 1) {
                    if (!data.get(i).get(j)[1].getSelect()) {
                        return false;
                    }
                }
                if (data.get(i).get(j).length > 2) {
                    if (!data.get(i).get(j)[2].getSelect()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns true at the first selected file, and false when there are no groups.
     */
    public boolean getIsHasSelect() {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                if (data.get(i).get(j)[0].getSelect()) {
                    return true;
                }
                if (data.get(i).get(j).length > 1) {
                    if (data.get(i).get(j)[1].getSelect()) {
                        return true;
                    }
                }
                if (data.get(i).get(j).length > 2) {
                    if (data.get(i).get(j)[2].getSelect()) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Flips each file's flag on its own, so with three files where only the first is selected, the
     * other two end up selected.
     */
    public void selectInvert() {
        if (data == null) {
            return;
        }
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < data.get(i).size(); j++) {
                data.get(i).get(j)[0].setSelect(!data.get(i).get(j)[0].getSelect());
                if (data.get(i).get(j).length > 1) {
                    data.get(i).get(j)[1].setSelect(!data.get(i).get(j)[1].getSelect());
                }
                if (data.get(i).get(j).length > 2) {
                    data.get(i).get(j)[2].setSelect(!data.get(i).get(j)[2].getSelect());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected files in display order through the flattened list. The list is new,
     * but its elements are the adapter's own file objects.
     */
    public List<RecodeFile> getSelectList() {
        List<RecodeFile> list = new ArrayList<>();
        List<RecodeFile> group = transForBackData(data);
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).getSelect()) {
                list.add(group.get(i));
            }
        }
        return list;
    }

    /**
     * Callbacks raised from onClick and onLongClick; onClickRecodeFileDetails gets an index into
     * the flattened display-order list built by transForBackData.
     */
    public interface ListViewAdapterDelegate {
        void onClickRecodeFileDetails(int pos);

        /**
         * Receives getIsAllSelect's result after each handled click or long press.
         */
        void onClickChangeSelectStatus(boolean isAllSelect);

        /**
         * Called on a long press outside edit mode, after that file has been marked selected.
         */
        void onLongClickRecodeFile();

        /**
         * Receives getIsHasSelect's result at the same points as onClickChangeSelectStatus.
         */
        void onClickChangeDeleteStatus(boolean isHasSelect);
    }

    /**
     * View holder for one child row, with a thumbnail, name, time, selection box and video badge
     * for each of three cells. Cells 2 and 3 also have the layout that is hidden when the row is
     * short.
     */
    private class Tag_Child {
        private ImageView imgChild1;
        private TextView textChild1;
        private TextView textTimeChild1;
        private ImageView imgSelect1;
        private ImageView imgVideo1;

        private ImageView imgChild2;
        private TextView textChild2;
        private TextView textTimeChild2;
        private ImageView imgSelect2;
        private ImageView imgVideo2;
        private LinearLayout layoutChild2;

        private ImageView imgChild3;
        private TextView textChild3;
        private TextView textTimeChild3;
        private ImageView imgSelect3;
        private ImageView imgVideo3;
        private LinearLayout layoutChild3;
    }

    /**
     * View holder for a group header's date label and select-all box.
     */
    private class Tag_Group {
        private TextView textGroup;
        private ImageView imgGroup;
    }

    /**
     * Tag on the group box holding the group's position and whether the group was fully selected
     * when drawn.
     */
    private class Tag_Group_Select {
        private int position;
        private boolean selectAll;

        public Tag_Group_Select(int position, boolean selectAll) {
            this.position = position;
            this.selectAll = selectAll;
        }
    }

    /**
     * Tag on each thumbnail holding the group and row positions that onClick and onLongClick use
     * to reach the file.
     */
    private class Tag_Child_Image {
        private int groupPosition;
        private int childPosition;
        private boolean isRight;
        private String strId;

        public Tag_Child_Image(int groupPosition, int childPosition, boolean right, String strId) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            isRight = right;
            this.strId = strId;
        }
    }

    /**
     * Tag on each selection box holding the group and row positions that onClick uses to reach the
     * file.
     */
    private class Tag_Child_Select {
        private int groupPosition;
        private int childPosition;
        private boolean isRight;

        public Tag_Child_Select(int groupPosition, int childPosition, boolean right) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            isRight = right;
        }
    }

    /**
     * Orders groups by the start date of their first file, newest first, by parsing with
     * "yyyy-MM-dd". A later date returns -1 and so sorts earlier.
     */
    private class MyComparator implements Comparator<ArrayList<RecodeFile[]>> {
        @Override
        public int compare(ArrayList<RecodeFile[]> arg0, ArrayList<RecodeFile[]> arg1) {
            if (arg0 != null && arg1 != null) {
                try {
                    String date0 = arg0.get(0)[0].getStrStartDate();
                    String date1 = arg1.get(0)[0].getStrStartDate();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    long time1 = df.parse(date0).getTime();
                    long time2 = df.parse(date1).getTime();

                    if (time1 > time2) {
                        return -1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (ParseException e) {
                    // A string that fails to parse makes compare fall through to 0, treating the
                    // two groups as equal.
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }
}
