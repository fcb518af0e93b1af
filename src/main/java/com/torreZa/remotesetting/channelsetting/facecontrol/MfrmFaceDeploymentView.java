/*
 * Android form view for entering a face-control target: photo, library, name, sex, ethnicity, ID
 * card type and number, birth date, birthplace, region, address and company. It inflates its
 * layout into itself, attaches click listeners to its fields, and routes each click in
 * onClickListener to a text-input dialog (name, ID number, address, company), to the birth-date
 * selector, or to the host through MfrmFaceDeploymentViewDelegate. Host callbacks only fire when
 * the inherited delegate implements that interface. The host pushes chosen values back through the
 * setters, while confirmed dialog text is both displayed and reported through the update
 * callbacks. Shared state links the steps: cardType and idCanInput gate ID entry and validation,
 * and isTakeGet blocks the photo picker while a photo is shown.
 */
package com.torreZa.remotesetting.channelsetting.facecontrol;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.remotesetting.util.CheckInput;
import com.torreZa.remotesetting.util.CommonUtil;
import com.torreZa.remotesetting.util.DensityUtil;
import com.torreZa.remotesetting.util.IdcardUtils;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.torreZa.remotesetting.util.RsTimeSelectorByFileManager;
import com.torreZa.remotesetting.util.TouchImageView;
import com.torreZa.utils.DCMUploadProgressBarView;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MfrmFaceDeploymentView extends BaseView implements TouchImageView.TouchImageViewDelegate {
    /**
     * Callbacks the host implements; the view forwards picker requests, submit and back clicks,
     * and every value confirmed in the text dialog.
     */
    public interface MfrmFaceDeploymentViewDelegate {
        void showGetPicDialog(int mode, int type);

        void onSubmitClicked();

        /**
         * Receives a selector code chosen by the clicked field: TYPE_FACE_CHOOSE for the library,
         * 200 for ethnicity, 300 for card type, 400 for sex and 500 for region.
         */
        void onClickType(int TYPE_FACE_CHOOSE);

        void onClickArea();

        void onClickClearPhoto();

        void updateName(String name);

        void updateCardId(String cardId);

        void onClickBack();

        void updateAddress(String addressName);

        void updateCompany(String companyName);
    }


    private TextView countyText;
    private TextView deploymentTypeText;
    private TextView deploymentNameText;
    private TextView deploymentCardIdText;
    private TextView deploymentBirthText;
    private TextView deploymentWombText;
    private TextView deploymentEthnicText;
    private TextView txtSexSelect;
    private ImageView deploymentImg;
    private TextView deploymentCaseNumText;
    private ImageView deploymentImg_add;
    private ImageView closePhotoImg;
    private RelativeLayout deploymentTypeRl;
    /**
     * Starts at 0 and is not changed by the code here.
     */
    private int selectSex = 0;
    /**
     * Last path handed to setImg; clearDeploymentInfo resets it to an empty string.
     */
    private String targetPicPath;
    /**
     * Birth-date picker built in initViews; it writes the picked date straight into
     * deploymentBirthText.
     */
    private RsTimeSelectorByFileManager timeSelector;
    private LinearLayout deploymentControlSubmitLl;
    private RelativeLayout backgroundRl;
    private Dialog dialog;
    private TextView sureText;
    private TextView cancleText;
    private TextView titleText;
    private TextView txtAddress;
    private TextView txtCompany;
    private EditText inputText;
    private RelativeLayout rl_nations, rl_area;//民族，地区
    private View line_nations,line_area;
    private boolean isOpenBg = false;
    private TouchImageView bgImg;
    private LinearLayout llBack;
    /**
     * True once setImg has run; while true, taps on the photo do not reopen the picture chooser,
     * and setVisibility(false) clears it again.
     */
    private boolean isTakeGet = false;
    /**
     * Passed both as the picture-chooser type and as the library selector code, so the host sees
     * the same value from both requests.
     */
    private static final int TYPE_FACE_CHOOSE = 100;
    public DCMUploadProgressBarView faceDeploymentCircleProgressBarView;

    /**
     * Pattern for the time selector's range bounds; the birth field itself shows only yyyy-MM-dd.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd HH:mm";
    /**
     * Gates the ID-number dialog; setCardText sets it from the card type and clearDeploymentInfo
     * resets it to false.
     */
    private boolean idCanInput = false;
    /**
     * Last card type from setCardText, starting at 0; a change clears the ID number, and type 2
     * makes the confirm button run ID-card validation.
     */
    private int cardType;

    public MfrmFaceDeploymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this as root attaches the layout to the view and returns the view itself,
        // which is why view.findViewById and plain findViewById reach the same widgets below.
        view = LayoutInflater.from(context)
                .inflate(R.layout.activity_face_deployment_view, this);
    }

    @Override
    protected void initViews() {

        llBack = view.findViewById(R.id.ll_back);
        // Local variable used only for the page title; the titleText field is set separately in
        // showDialog for the dialog title.
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_face_control_title));

        deploymentImg = view.findViewById(R.id.deploymentImg);
        deploymentTypeText = view.findViewById(R.id.deploymentTypeText);
        deploymentNameText = view.findViewById(R.id.deploymentNameText);
        deploymentCardIdText = view.findViewById(R.id.deploymentCardIdText);
        deploymentBirthText = view.findViewById(R.id.deploymentBirthText);
        deploymentWombText = view.findViewById(R.id.deploymentWombText);
        deploymentEthnicText = view.findViewById(R.id.deploymentEthnicText);
        txtSexSelect = view.findViewById(R.id.txt_sex_select);
        deploymentCaseNumText = view.findViewById(R.id.edit_case_num);
        closePhotoImg = findViewById(R.id.img_photo_clear);
        deploymentImg_add = findViewById(R.id.deploymentImg_add);
        backgroundRl = findViewById(R.id.alarmdetails_bg);
        bgImg = findViewById(R.id.catchpicturebg);
        // Background of the full-size photo overlay; setImgBackground later shows or hides this
        // container.
        backgroundRl.setBackgroundColor(getResources().getColor(R.color.black));
        rl_nations = findViewById(R.id.rl_nations);
        rl_area = findViewById(R.id.rl_area);
        line_nations = findViewById(R.id.line_nations);
        line_area = findViewById(R.id.line_area);

        txtCompany = findViewById(R.id.txt_company);
        txtAddress = findViewById(R.id.txt_address);
        countyText = findViewById(R.id.countyText);

        // 生日
        Calendar calendar = Calendar.getInstance();
        // The allowed range runs from 1900-01-01 00:00 up to the current moment, both formatted
        // with FORMAT_DATE, so future birth dates cannot be picked.
        timeSelector = new RsTimeSelectorByFileManager(context, null, "1900-01-01 00:00", CommonUtil.format(calendar.getTimeInMillis(), FORMAT_DATE));
        // Year-month-day mode, matching the yyyy-MM-dd text that getCurrentTime places in the
        // field.
        timeSelector.setMode(RsTimeSelectorByFileManager.MODE.YMD);
        // The birth field starts out showing today's date until the user picks another.
        deploymentBirthText.setText(getCurrentTime());
        // 底部提交
        deploymentControlSubmitLl = view.findViewById(R.id.rl_deploymentControlSubmit);

        // 布控库选择
        deploymentTypeRl = view.findViewById(R.id.rl_deployment_type);
        //圆形进度条
        faceDeploymentCircleProgressBarView = (DCMUploadProgressBarView) view.findViewById(R.id.faceDeploymentCircleProgressBarView);

    }

    /**
     * Formats the current date as yyyy-MM-dd in the device's default locale, for example 2-digit
     * month and day padded with zeros.
     */
    private String getCurrentTime() {
        String format = "yyyy-MM-dd";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    @Override
    public void initData(Object... param) {
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        deploymentImg.setOnClickListener(this);
        deploymentTypeText.setOnClickListener(this);
        deploymentBirthText.setOnClickListener(this);
        deploymentControlSubmitLl.setOnClickListener(this);

        deploymentEthnicText.setOnClickListener(this);
        txtSexSelect.setOnClickListener(this);
        deploymentWombText.setOnClickListener(this);
        deploymentCaseNumText.setOnClickListener(this);
        closePhotoImg.setOnClickListener(this);
        bgImg.setOnClickListener(this);
        // Lets the overlay image report touches back through onClickSingle.
        bgImg.setDelegate(this);

        deploymentNameText.setOnClickListener(this);
        deploymentCardIdText.setOnClickListener(this);

        txtCompany.setOnClickListener(this);
        txtAddress.setOnClickListener(this);

        countyText.setOnClickListener(this);

    }


    @Override
    protected void onClickListener(View v) {
        // Resolved on every click; stays null when the inherited delegate does not implement this
        // interface, and then all host callbacks below are skipped while local dialogs still open.
        MfrmFaceDeploymentViewDelegate delegate = null;
        if (this.delegate instanceof MfrmFaceDeploymentViewDelegate) {
            delegate = (MfrmFaceDeploymentViewDelegate) this.delegate;
        }
        if (v.getId() == R.id.ll_back) {
            if (delegate != null) {
                delegate.onClickBack();
            }
        } else if (v.getId() == R.id.img_photo_clear) {
            // 删除图片
            if (delegate != null) {
                delegate.onClickClearPhoto();
            }
        } else if (v.getId() == R.id.deploymentImg) {
            // 目标照片
            if (!isTakeGet) {
                if (delegate != null) {
                    // The -1 mode and TYPE_FACE_CHOOSE type are forwarded unchanged to the host's
                    // picture dialog.
                    delegate.showGetPicDialog(-1, TYPE_FACE_CHOOSE);
                }
            }

        } else if (v.getId() == R.id.catchpicturebg) {
        } else if (v.getId() == R.id.deploymentNameText) {
            //姓名
            showDialog(10);
        } else if (v.getId() == R.id.deploymentCardIdText) {
            //编码
            if (idCanInput) {
                showDialog(20);
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_face_target_id_input_tips));
            }
        } else if (v.getId() == R.id.deploymentTypeText) {
            // 布控库选择
            if (delegate != null) {
                delegate.onClickType(TYPE_FACE_CHOOSE);
            }
        } else if (v.getId() == R.id.deploymentEthnicText) {
            // 民族
            if (delegate != null) {
                delegate.onClickType(200);
            }
        } else if (v.getId() == R.id.edit_case_num) {
            // 证件类型
            if (delegate != null) {
                delegate.onClickType(300);
            }
        } else if (v.getId() == R.id.deploymentWombText) {
            // 出生地
            if (delegate != null) {
                delegate.onClickArea();
            }
        } else if (v.getId() == R.id.txt_sex_select) {
            // 性别
            if (delegate != null) {
                delegate.onClickType(400);
            }
        } else if (v.getId() == R.id.deploymentBirthText) {
            // 出生日期
            showBirthSelectView();
        } else if (v.getId() == R.id.rl_deploymentControlSubmit) {
            // 确认布控
            if ("null".equals(deploymentNameText.getText().toString().trim()) ||
                    "".equals(deploymentNameText.getText().toString().trim())) {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_face_target_name_input));
                return;
            }
            if (delegate != null) {
                delegate.onSubmitClicked();
            }
        } else if (v.getId() == R.id.countyText) {
            // 区域选择
            if (delegate != null) {
                delegate.onClickType(500);
            }
        } else if (v.getId() == R.id.txt_address) {
            //名单库信息地址
            showDialog(30);
        } else if (v.getId() == R.id.txt_company) {
            //所属单位
            showDialog(40);
        }
    }

    /**
     * Builds a fresh single-line input dialog for one field: type 10 is the name, 20 the ID
     * number, 30 the address and 40 the company. Any dialog already open is dismissed first, so at
     * most one is referenced by the dialog field.
     */
    private void showDialog(final int type) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context,
                R.style.dialog);
        dialog.setContentView(R.layout.dlg_change_channel_name_textview);
        dialog.setCanceledOnTouchOutside(false);
        titleText = (TextView) dialog.findViewById(R.id.txt_title);
        if (type == 10) {
            titleText.setText(BCLStringUtils.getString(R.string.dcm_face_target_name_input));
        } else if (type == 20) {
            titleText.setText(BCLStringUtils.getString(R.string.dcm_face_target_id_input));
        } else if (type == 30) {
            titleText.setText(BCLStringUtils.getString(R.string.dcm_face_target_address_input));
        } else if (type == 40) {
            titleText.setText(BCLStringUtils.getString(R.string.dcm_face_target_company_input));
        }
        // Fixes the title to 286 dp, converted to pixels for the current screen density.
        int width = DensityUtil.dip2px(context, 286);
        ViewGroup.LayoutParams llp = titleText.getLayoutParams();
        llp.width = width;//设置当前控件布局的宽度
        titleText.setLayoutParams(llp);//将设置好的布局参数应用到控件中
        inputText = (EditText) dialog
                .findViewById(R.id.edit_favorite_group_caption);
        // 只能输入一行
        inputText.setSingleLine(true);
        inputText.setHint("");

        // Prefills the dialog with the field's current text. Because the input now holds the same
        // text, the length comparison is equal and the first branch puts the cursor at the end.
        if (type == 10 && deploymentNameText != null) {
            inputText.setText(deploymentNameText.getText());
            if (inputText
                    .getText()
                    .toString()
                    .length() >= deploymentNameText
                    .getText()
                    .toString().length()) {
                inputText.setSelection(deploymentNameText
                        .getText().toString()
                        .length());
            } else if (deploymentNameText
                    .getText().toString()
                    .length() > 0) {
                inputText.setSelection(deploymentNameText
                        .getText().toString()
                        .length() - 1);
            } else {
                inputText.setSelection(deploymentNameText
                        .getText().toString()
                        .length());
            }
        } else if (type == 20 && deploymentCardIdText != null) {
            inputText.setText(deploymentCardIdText.getText());
            if (inputText
                    .getText()
                    .toString()
                    .length() >= deploymentCardIdText
                    .getText()
                    .toString().length()) {
                inputText.setSelection(deploymentCardIdText
                        .getText().toString()
                        .length());
            } else if (deploymentCardIdText
                    .getText().toString()
                    .length() > 0) {
                inputText.setSelection(deploymentCardIdText
                        .getText().toString()
                        .length() - 1);
            } else {
                inputText.setSelection(deploymentCardIdText
                        .getText().toString()
                        .length());
            }
        } else if (type == 30 && txtAddress != null) {
            inputText.setText(txtAddress.getText());
            if (inputText
                    .getText()
                    .toString()
                    .length() >= txtAddress
                    .getText()
                    .toString().length()) {
                inputText.setSelection(txtAddress
                        .getText().toString()
                        .length());
            } else if (txtAddress
                    .getText().toString()
                    .length() > 0) {
                inputText.setSelection(txtAddress
                        .getText().toString()
                        .length() - 1);
            } else {
                inputText.setSelection(txtAddress
                        .getText().toString()
                        .length());
            }
        } else if (type == 40 && txtCompany != null) {
            inputText.setText(txtCompany.getText());
            if (inputText
                    .getText()
                    .toString()
                    .length() >= txtCompany
                    .getText()
                    .toString().length()) {
                inputText.setSelection(txtCompany
                        .getText().toString()
                        .length());
            } else if (txtCompany
                    .getText().toString()
                    .length() > 0) {
                inputText.setSelection(txtCompany
                        .getText().toString()
                        .length() - 1);
            } else {
                inputText.setSelection(txtCompany
                        .getText().toString()
                        .length());
            }
        }

        // Each insertion is checked as a whole: returning an empty string drops the entire
        // inserted chunk, so a paste containing one rejected character is discarded entirely,
        // while returning null keeps it.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                if (CheckInput.StrFilter(source.toString())) {
                    return "";
                }
                if (CheckInput.LimitInputemojiFilter(source.toString())) {
                    return "";
                }
                if (!CheckInput.checkName(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // The filter is installed after the prefill, so existing text is not filtered; only later
        // edits are.
        inputText.setFilters(new InputFilter[]{filter});
        // The watcher limits the input with a limit of 60.
        inputText.addTextChangedListener(new DCMMaxLimitTextWatcher(inputText, 60));

        sureText = (TextView) dialog.findViewById(R.id.dlg_sure);
        sureText.setText(BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定
                String name = inputText.getText()
                        .toString().trim();

                // An empty or rejected value shows an error toast and leaves the dialog open so
                // the user can correct it.
                if (TextUtils.isEmpty(name) || !CheckInput.CheckSpecAsc(name)) {
                    T.showShort(
                            context,
                            BCLStringUtils.getString(R.string.dcm_remote_setting_channel_configuration_channel_name_wrong));
                } else {
                    //身份证信息不合法时，弹出提示框
                    if (type == 20) {
                        // Only card type 2 runs IdcardUtils.validateCard; other card types accept
                        // any text that passed the checks above, and a failure returns without
                        // dismissing.
                        if (cardType == 2) {
                            if (!IdcardUtils.validateCard(name)) {
                                T.showShort(context, BCLStringUtils.getString(R.string.dcm_please_input_ture_card_id));
                                return;
                            }
                        }
                    }
                    // The value is trimmed once more and written to the field before the dialog
                    // closes.
                    updateNameOrCardIdData(type, name.trim());
                    dialog.dismiss();
                }
            }
        });

        cancleText = (TextView) dialog.findViewById(R.id.dlg_cancel);
        cancleText.setText(BCLStringUtils.getString(R.string.dcm_local_setting_cancel));
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes confirmed text into the field matching the dialog type and reports it to the host
     * through the matching update callback; types other than 10 to 40 change nothing.
     */
    private void updateNameOrCardIdData(int type, String name) {
        if (type == 10) {
            deploymentNameText.setText(name);
            if (delegate instanceof MfrmFaceDeploymentViewDelegate) {
                ((MfrmFaceDeploymentViewDelegate) delegate).updateName(name);
            }
        } else if (type == 20) {
            deploymentCardIdText.setText(name);
            if (delegate instanceof MfrmFaceDeploymentViewDelegate) {
                ((MfrmFaceDeploymentViewDelegate) delegate).updateCardId(name);
            }
        } else if (type == 30) {
            txtAddress.setText(name);
            if (delegate instanceof MfrmFaceDeploymentViewDelegate) {
                ((MfrmFaceDeploymentViewDelegate) delegate).updateAddress(name);
            }
        } else if (type == 40) {
            txtCompany.setText(name);
            if (delegate instanceof MfrmFaceDeploymentViewDelegate) {
                ((MfrmFaceDeploymentViewDelegate) delegate).updateCompany(name);
            }
        }
    }

    // 出生地
    public void setAreaText(String areaName) {
        deploymentWombText.setText(areaName);
    }

    // 布控库类型
    public void setLibraryText(String libraryName) {
        deploymentTypeText.setText(libraryName);
    }

    // 民族
    public void setNationText(String nationName) {
        deploymentEthnicText.setText(nationName);
    }

    // 证件类型
    public void setCardText(String cardName, int cardType) {
        // Shows the chosen card type name; the host supplies both the label and the numeric type.
        deploymentCaseNumText.setText(cardName);
        //根据证件类型是否变化，来看证件号是否可输入
        if (this.cardType != cardType) {
            //证件类型发生了变化
            deploymentCardIdText.setText("");//清空原有内容
            this.cardType = cardType;
        }
        // Type 0 disables ID entry; any other value enables it.
        if (cardType == 0) {
            idCanInput = false;
        } else {
            idCanInput = true;
        }
    }

    // 区域
    public void setCountyText(String countyName) {
        countyText.setText(countyName);
    }

    // 性别
    public void setSexText(String sexName) {
        txtSexSelect.setText(sexName);
    }

    //目标照片
    public boolean isFlag() {
        // Whether a photo is present is read from the clear button's visibility, which
        // setVisibility(true) turns on.
        if (closePhotoImg.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overload of View.setVisibility with a boolean: true shows the clear button and hides the add
     * icon, while false also resets isTakeGet and restores the placeholder image.
     */
    public void setVisibility(boolean isFlag) {
        if (isFlag) {
            closePhotoImg.setVisibility(View.VISIBLE);
            deploymentImg_add.setVisibility(View.GONE);
        } else {
            isTakeGet = false;
            closePhotoImg.setVisibility(View.GONE);
            // A new time-based signature with memory and disk caching disabled forces Glide to
            // load the placeholder again instead of reusing a cached result for this ImageView.
            Glide.with(context).load(R.drawable.face_deployment_add_bg).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(deploymentImg);
            deploymentImg_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the chosen photo and marks one as taken; the clear button only appears for a non-null
     * path.
     */
    public void setImg(String targetPicPath) {
        if (targetPicPath != null) {
            setVisibility(true);
        }
        isTakeGet = true;
        this.targetPicPath = targetPicPath;
        // The time-based signature and disabled disk cache make a new file at the same path load
        // fresh; a failed load falls back to the placeholder.
        Glide.with(context).load(this.targetPicPath).diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(System.currentTimeMillis() + "")).error(R.drawable.face_deployment_add_bg).into(deploymentImg);
    }

    @Override
    public void onClickSingle() {
    }

    /**
     * Opening the overlay also disables taps on the small photo so the picker cannot open
     * underneath it; closing re-enables them.
     */
    public void setImgBackground(boolean isOpen) {
        if (isOpen) {
            backgroundRl.setVisibility(View.VISIBLE);
            deploymentImg.setClickable(false);
        } else {
            deploymentImg.setClickable(true);
            backgroundRl.setVisibility(View.INVISIBLE);
        }
    }

    private void showBirthSelectView() {
        timeSelector.show(deploymentBirthText);
    }

    /**
     * Returns whatever the birth field shows: today's date at start, the picked date, or an empty
     * string after clearDeploymentInfo.
     */
    public String getDeploymentBirthText() {
        return deploymentBirthText.getText().toString();
    }

    /**
     * Preselects the first library's name; a null or empty list shows the select-library prompt
     * instead.
     */
    public void initTypeList(List<FaceLibraryInfo> faceLibraryInfos) {
        if (faceLibraryInfos != null && faceLibraryInfos.size() > 0) {
            deploymentTypeText.setText(faceLibraryInfos.get(0).getLibName());
        } else {
            deploymentTypeText.setText(BCLStringUtils.getString(R.string.dcm_face_lib_select));
        }
    }

    /**
     * Empties the form fields and asks the host to clear the photo. The stored cardType is kept,
     * so a later setCardText with the same type will not clear anything, and the region, library,
     * address and company fields are not reset here.
     */
    public void clearDeploymentInfo() {
        targetPicPath = "";
        if (delegate instanceof MfrmFaceDeploymentViewDelegate) {
            ((MfrmFaceDeploymentViewDelegate) delegate).onClickClearPhoto();
        }
        deploymentNameText.setText("");
        txtSexSelect.setText("");
        deploymentEthnicText.setText("");
        // The birth field is emptied here rather than reset to today's date.
        deploymentBirthText.setText("");
        deploymentWombText.setText("");
        deploymentCaseNumText.setText("");
        deploymentCardIdText.setText("");
        idCanInput = false;

    }

    /**
     * Closes and drops any open input dialog; does nothing when none is open.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * True hides the ethnicity and region rows together with their divider lines; false shows all
     * four again.
     */
    public void hideNationAndArea(boolean b) {
        if (b) {
            rl_nations.setVisibility(GONE);
            rl_area.setVisibility(GONE);
            line_nations.setVisibility(GONE);
            line_area.setVisibility(GONE);
        } else {
            rl_nations.setVisibility(VISIBLE);
            rl_area.setVisibility(VISIBLE);
            line_nations.setVisibility(VISIBLE);
            line_area.setVisibility(VISIBLE);
        }
    }
}
