/*
 * A dialog and a fluent Builder that collects a title, message, tip, up to three buttons, an
 * optional checkbox and layout flags, then applies them in create() to either its own inflated
 * general layout or a replacement view supplied by the caller. The Builder constructor inflates
 * the general layout at once. Methods that touch views directly (setView, setBackgroundNull,
 * hideLine, setContentViewPadding, setShowButtons) therefore change that layout immediately, while
 * the plain setters only store values until create() reads them. Click listeners built in create()
 * pass the dialog and a DialogInterface button constant to the stored listener and then dismiss.
 * show() calls create() and displays the result only for a live Activity context.
 */
package cn.bratafen.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.Utils;

/**
 * Dialog subclass that adds no drawing or event handling of its own; all content, text and button
 * wiring are applied by Builder.create().
 */
public class PPwAlertDialog extends Dialog {

    public PPwAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * With isFullscreen true the context is cast to Activity and recorded as the owner activity,
     * so a non-Activity context makes this constructor throw ClassCastException; with false the
     * flag has no effect.
     */
    public PPwAlertDialog(Context context, int theme, boolean isFullscreen) {
        super(context, theme);
        if (isFullscreen) {
            setOwnerActivity((Activity) context);
        }
    }

    public PPwAlertDialog(Context context) {
        super(context);
    }

    /**
     * Holds one inflated general layout for its whole life, so views added through setView
     * accumulate in it, and every create() call reuses that same layout object.
     */
    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mMessage;

        /**
         * Assigned by create() when a message is set; it then refers to the message TextView of
         * whichever layout was used.
         */
        private TextView mesageView;

        private DialogInterface.OnClickListener mPositiveBtnListener;
        private String mPositiveBtnText;
        /**
         * Defaults to true, so a positive click dismisses the dialog after the listener runs
         * unless setPositiveIsDismiss(false) is called.
         */
        private boolean mPositiveIsDismiss = true;

        private DialogInterface.OnClickListener mNeutralBtnListener;
        private String mNeutralBtnText;

        private DialogInterface.OnClickListener mNegativeBtnListener;
        private String mNegativeBtnText;

        private boolean mCancelable = true;

        private boolean mIsError = false;

        /**
         * Centering is applied after left alignment in create(), so when both this and msgLeft are
         * true the message ends up centered.
         */
        private boolean mIsCenter = false;
        /**
         * Only the general-layout branch reads this; it recolours the positive and negative button
         * text from two colour resources.
         */
        private boolean mIsChange = false;
        /**
         * Passed to the three-argument constructor in create(), which then requires mContext to be
         * an Activity.
         */
        private boolean mIsFullscreen = false;
        private String tipMessage;
        private TextView tipMessageView;

        private String mCheckBoxText;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        /**
         * When non-null, create() takes the replacement branch and builds the dialog around this
         * view instead of mContentView.
         */
        private View mContentViewCustom = null;
        /**
         * Inflated with no parent view, so it is attached to a window only when create() sets it
         * as the dialog's content view.
         */
        private View mContentView;

        private boolean mCheckable = false;

        private boolean msgLeft = false;
        private boolean titleLeft = false;
        private boolean showTitlDriver = false;
        private boolean titleRed = false;

        /**
         * Defaults to true: when a checkbox is shown in the general layout, the positive button
         * stays disabled until the box is checked; false leaves the button usable.
         */
        private boolean isCheckedNessesary = true;

        public Builder(Context context) {
            mContext = context;
            // Inflating here, before any setter, lets the view-touching methods below run at any
            // point before create().
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_general, null);
        }

        /**
         * 设置点击positive按钮后dialog是否消失
         *
         * @param isDismiss
         */
        public void setPositiveIsDismiss(boolean isDismiss) {
            // Returns void, so it cannot be chained. The anonymous click listener reads the field
            // at click time, so a change made after create() still affects that dialog.
            mPositiveIsDismiss = isDismiss;
        }

        public boolean isIsFullscreen() {
            return mIsFullscreen;
        }

        /**
         * Must be set before create(); with true the Context given to the Builder has to be an
         * Activity.
         */
        public Builder setIsFullscreen(boolean mIsFullscreen) {
            this.mIsFullscreen = mIsFullscreen;
            return this;
        }

        public Builder setIsError(boolean isError) {
            mIsError = isError;
            return this;
        }

        public Builder setIsCenter(boolean isCenter) {
            mIsCenter = isCenter;
            return this;
        }

        public Builder setIsChangeColor(boolean isChange) {
            mIsChange = isChange;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * dialog的内容
         *
         * @param msg
         * @return
         */
        public Builder setMessage(String msg) {
            // A null message hides the message view; a message containing "</font>" is rendered as
            // HTML by setTextMessage.
            mMessage = msg;
            return this;
        }

        /**
         * dialog的内容
         * <p>
         * strings.xml
         *
         * @param resId
         * @return
         */
        public Builder setMessage(int resId) {
            // The string is resolved immediately through mContext.getString, so an unknown id
            // throws Resources.NotFoundException here rather than in create().
            mMessage = mContext.getString(resId);
            return this;
        }

        /**
         * dialog的标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            // A null title hides the whole title bar in create(); an empty string keeps the bar
            // visible with no text.
            mTitle = title;
            return this;
        }

        /**
         * dialog的标题
         * <p>
         * strings.xml
         *
         * @param resId
         * @return
         */
        public Builder setTitle(int resId) {
            mTitle = mContext.getString(resId);
            return this;
        }

        /**
         * The tip is shown only when TextUtils.isEmpty is false, so both null and "" hide it,
         * whereas title and message are hidden only for null.
         */
        public Builder setTipMessage(String string) {
            tipMessage = string;
            return this;
        }

        public Builder setTipMessage(int resId) {
            tipMessage = mContext.getString(resId);
            return this;
        }


        /**
         * 设置title左对齐
         *
         * @param left
         * @return
         */
        public Builder setTilteLeft(boolean left) {
            titleLeft = left;
            return this;
        }

        /**
         * 给标题设置一条分割线
         *
         * @param isDriver
         * @return
         */
        public Builder setTitleDriver(boolean isDriver) {
            showTitlDriver = isDriver;
            return this;
        }

        /**
         * 设置message左对齐
         *
         * @param left
         * @return
         */
        public Builder setMessageLeft(boolean left) {
            msgLeft = left;
            return this;
        }

        /**
         * positive按钮
         *
         * @param resId
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            // Text non-null makes the positive button visible in create(); the listener may be
            // null, in which case a click only dismisses, subject to mPositiveIsDismiss.
            mPositiveBtnText = mContext.getString(resId);
            mPositiveBtnListener = listener;
            return this;
        }

        /**
         * positive按钮
         *
         * @param positiveBtnText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener listener) {
            mPositiveBtnText = positiveBtnText;
            mPositiveBtnListener = listener;
            return this;
        }

        /**
         * negative按钮
         *
         * @param resId
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            // A non-null text shows the negative button; its click calls the listener, if any,
            // with BUTTON_NEGATIVE and then always dismisses.
            mNegativeBtnText = mContext.getString(resId);
            mNegativeBtnListener = listener;
            return this;
        }

        /**
         * negative按钮
         *
         * @param negtiveBtnText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negtiveBtnText, DialogInterface.OnClickListener listener) {
            mNegativeBtnText = negtiveBtnText;
            mNegativeBtnListener = listener;
            return this;
        }

        /**
         * neutral按钮
         *
         * @param resId
         * @param listener
         * @return
         */
        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            // A non-null text shows the neutral button, which sits between positive and negative
            // and gets 14dp side padding only when all three buttons are set.
            mNeutralBtnText = mContext.getString(resId);
            mNeutralBtnListener = listener;
            return this;
        }

        /**
         * neutral按钮
         *
         * @param negtiveBtnText
         * @param listener
         * @return
         */
        public Builder setNeutralButton(String negtiveBtnText, DialogInterface.OnClickListener listener) {
            mNeutralBtnText = negtiveBtnText;
            mNeutralBtnListener = listener;
            return this;
        }

        /**
         * A non-null text shows the checkbox. In the general layout, the given listener is called
         * after the builder has updated the positive button's enabled state and colour.
         */
        public Builder setCheckBox(String checkBox, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            mCheckBoxText = checkBox;
            this.onCheckedChangeListener = onCheckedChangeListener;
            return this;
        }

        /**
         * 设置dialog内容
         *
         * @param view
         * @return
         */
        public Builder setView(View view) {
            ((ViewGroup) mContentView.findViewById(R.id.custom_view)).addView(view);
            // Adds the view to the custom_view container of the general layout right away. Each
            // call appends another child, and a view that already has a parent makes addView throw
            // IllegalStateException.
            return this;
        }

        /**
         * 如果存在复选框按钮是否必须选中
         *
         * @param isNessesary true 必须选中
         * @return
         */
        public Builder setIsCheckedNessesary(boolean isNessesary) {
            // Only the general-layout branch of create() consults this flag.
            isCheckedNessesary = isNessesary;
            return this;
        }

        /**
         * 使dialog的背景为空
         */
        public void setBackgroundNull() {
            // Acts on the general layout immediately and returns void, so it cannot be chained.
            mContentView.findViewById(R.id.dialog_bg_ll).setBackgroundResource(R.color.transparent);
        }

        /**
         * 隐藏两个按钮中间的分割线
         */
        public void hideLine() {
            mContentView.findViewById(R.id.having_line).setVisibility(View.GONE);
        }

        /**
         * dialog填充
         *
         * @param margin_left
         * @param margin_top
         * @param margin_right
         * @param margin_bottom
         */
        public void setContentViewPadding(int margin_left, int margin_top, int margin_right, int margin_bottom) {
            // View.setPadding takes pixels, so callers needing dp must convert first, for example
            // with Utils.convertDpToPixel.
            View view = mContentView.findViewById(R.id.content_view_layout);
            view.setPadding(margin_left, margin_top, margin_right, margin_bottom);
        }

        /**
         * 是否显示button
         *
         * @param show
         * @return
         */
        public Builder setShowButtons(boolean show) {
            // Changes the general layout's button bar at once rather than at create() time.
            View buttonBar = mContentView.findViewById(R.id.button_bar);
            if (show) {
                buttonBar.setVisibility(View.VISIBLE);
            } else {
                buttonBar.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * 替换新视图
         *
         * @param view
         * @return
         */
        public Builder replaceContentView(View view) {
            // When set, create uses this view for the dialog, and it must contain title_bar,
            // title, message, the three buttons with their layouts and the checkbox, or
            // findViewById returns null and create throws. When a tip is set, the tip line is
            // looked up in this view.
            mContentViewCustom = view;
            return this;
        }

        /**
         * create dialog
         *
         * @return Dialog
         */
        @SuppressLint("ResourceAsColor")
        public PPwAlertDialog create() {
            View.OnClickListener positiveBtnClickListener;
            final PPwAlertDialog alertDialog;
            View.OnClickListener neutralBtnClickListener;
            View.OnClickListener negativeBtnClickListener;
            // Both branches do the same work on different views: create a dialog with the
            // Dialog_General style, apply title, message, tip, checkbox and buttons, then set
            // padding and background by which buttons exist. Each call returns a new dialog.
            if (mContentViewCustom == null) {
                alertDialog = new PPwAlertDialog(mContext, R.style.Dialog_General, mIsFullscreen);
                alertDialog.setContentView(mContentView);
                alertDialog.setCancelable(mCancelable);
                // Touches outside never cancel the dialog, even when mCancelable is true;
                // mCancelable governs only the back key.
                alertDialog.setCanceledOnTouchOutside(false);

                // title
                View titleBar = mContentView.findViewById(R.id.title_bar);
                TextView titleText = (TextView) mContentView.findViewById(R.id.title);
                titleText.setTextColor(mIsError ? 0xFF222222 : 0xFF222222);


                // Title visibility follows null only, so setTitle("") still shows an empty title
                // bar.
                if (mTitle != null) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleText.setText(mTitle);
                } else {
                    titleBar.setVisibility(View.GONE);
                }

                if (titleLeft) {
                    titleText.setGravity(Gravity.LEFT);
                    // Left padding is 30 raw pixels, not dp, and the other three sides are reset
                    // to 0.
                    titleText.setPadding(30, 0, 0, 0);
                } else {
                    titleText.setGravity(Gravity.CENTER);
                }

                if (showTitlDriver) {
                    mContentView.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
                } else {
                    mContentView.findViewById(R.id.title_line).setVisibility(View.GONE);
                }

                // message
                if (mMessage != null) {
                    mesageView = (TextView) mContentView.findViewById(R.id.message);
                    mesageView.setVisibility(View.VISIBLE);

                    // Gravity is applied in order left then center, so mIsCenter overrides msgLeft
                    // when both are set.
                    if (msgLeft) {
                        mesageView.setGravity(Gravity.LEFT);
                    }

                    if (mIsCenter) {
                        mesageView.setGravity(Gravity.CENTER);
                    }
                    // Chooses between HTML and plain text from the message contents; see
                    // setTextMessage.
                    setTextMessage((TextView) mContentView.findViewById(R.id.message));
                } else {
                    mContentView.findViewById(R.id.message).setVisibility(View.GONE);
                }

                // The tip text is coloured with a fixed ARGB value rather than a colour resource.
                if (!TextUtils.isEmpty(tipMessage)) {
                    tipMessageView = (TextView) mContentView.findViewById(R.id.message_tip);
                    tipMessageView.setVisibility(View.VISIBLE);
                    tipMessageView.setTextColor(0xFF6692F7);
                    ((TextView) mContentView.findViewById(R.id.message_tip)).setText(tipMessage);
                } else {
                    mContentView.findViewById(R.id.message_tip).setVisibility(View.GONE);
                }
                TextView positiveBtn = ((TextView) mContentView.findViewById(R.id.positive_btn));
                TextView neutralBtn = ((TextView) mContentView.findViewById(R.id.Neutral_btn));
                TextView negativeBtn = ((TextView) mContentView.findViewById(R.id.negative_btn));
                // Only positive and negative text colours change; the neutral button keeps its
                // layout colour.
                if (mIsChange) {
                    positiveBtn.setTextColor(mContext.getResources().getColor(R.color.color_dia_btn_text));
                    negativeBtn.setTextColor(mContext.getResources().getColor(R.color.color_dia_btn_text_right));
                }

                final RelativeLayout layout_positive_btn = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_positive_btn);
                final RelativeLayout layout_Neutral_btn = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_neutral_btn);
                final RelativeLayout layout_negative_btn = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_negative_btn);
                final CheckBox checkBox = (CheckBox) mContentView.findViewById(R.id.custom_checkbox);

                // setOnClickListener later in this method makes the positive layout clickable
                // again whenever positive text is set, so the checkbox gate depends on
                // setEnabled(false) in the next block, because a disabled view does not perform
                // clicks.
                if (mCheckBoxText != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (isCheckedNessesary)
                        layout_positive_btn.setClickable(false);
                } else {
                    checkBox.setVisibility(View.GONE);
                    layout_positive_btn.setClickable(true);
                }

                if (mCheckBoxText != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(mCheckBoxText);

                    if (isCheckedNessesary)
                        layout_positive_btn.setEnabled(false);

                    // Example with isCheckedNessesary true: ticking enables the positive layout
                    // and turns its text 0xFF6692F7, and unticking greys it with
                    // unable_dialog_button and disables it again. The caller's listener then runs
                    // with the same arguments. With the flag false, only the caller's listener
                    // runs.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (isCheckedNessesary) {
                                if (b) {
                                    layout_positive_btn.setEnabled(true);
                                    positiveBtn.setTextColor(0xFF6692F7);
                                } else {
                                    positiveBtn.setTextColor(mContext.getResources().getColor(R.color.unable_dialog_button));
                                    layout_positive_btn.setEnabled(false);
                                }
                            }
                            if (onCheckedChangeListener != null) {
                                onCheckedChangeListener.onCheckedChanged(compoundButton, b);
                            }
                        }
                    });
                }

                // positive button
                positiveBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveBtnListener != null) {
                            mPositiveBtnListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (mPositiveIsDismiss) {
                            alertDialog.dismiss();
                        }

                    }
                };
                // The listener goes on the surrounding RelativeLayout, so the whole button area is
                // the touch target.
                if (mPositiveBtnText != null) {
                    layout_positive_btn.setVisibility(View.VISIBLE);
                    positiveBtn.setText(mPositiveBtnText);
                    layout_positive_btn.setOnClickListener(positiveBtnClickListener);
                } else {

                    layout_positive_btn.setVisibility(View.GONE);
                }

                // neutral button
                neutralBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNeutralBtnListener != null) {
                            // The neutral button reports BUTTON_NEUTRAL. It always dismisses
                            // afterwards.
                            mNeutralBtnListener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        alertDialog.dismiss();
                    }
                };
                if (mNeutralBtnText != null) {
                    layout_Neutral_btn.setVisibility(View.VISIBLE);
                    neutralBtn.setText(mNeutralBtnText);
                    layout_Neutral_btn.setOnClickListener(neutralBtnClickListener);
                } else {
                    layout_Neutral_btn.setVisibility(View.GONE);
                }

                // negative button
                negativeBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeBtnListener != null) {
                            mNegativeBtnListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        alertDialog.dismiss();

                    }
                };
                if (mNegativeBtnText != null) {
                    layout_negative_btn.setVisibility(View.VISIBLE);
                    negativeBtn.setText(mNegativeBtnText);
                    layout_negative_btn.setOnClickListener(negativeBtnClickListener);
                } else {
                    layout_negative_btn.setVisibility(View.GONE);
                }

                // Spacing is set by which buttons exist. For example, with positive and negative
                // only, positive gets 14dp right padding and negative 14dp left padding. With all
                // three, neutral also gets 14dp on both sides. Negative gets its left padding
                // whenever positive is set.
                if (mPositiveBtnText != null && mNegativeBtnText != null) {
                    layout_positive_btn.setPadding(0, 0, Utils.convertDpToPixel(mContext, 14), 0);
                }
                if (mPositiveBtnText != null && mNeutralBtnText != null && mNegativeBtnText != null) {
                    layout_Neutral_btn.setPadding(Utils.convertDpToPixel(mContext, 14), 0, Utils.convertDpToPixel(mContext, 14), 0);
                }
                if (mPositiveBtnText != null) {
                    layout_negative_btn.setPadding(Utils.convertDpToPixel(mContext, 14), 0, 0, 0);
                }

                // A lone positive button gets the btn_alert_dialog_right background instead of its
                // default.
                if (mPositiveBtnText != null && mNeutralBtnText == null && mNegativeBtnText == null) {
                    layout_positive_btn.setBackgroundResource(R.drawable.btn_alert_dialog_right);

                }

            } else {
                // Replacement branch: the same steps as above, applied to mContentViewCustom,
                // whose ids must match the general layout's or findViewById returns null and a
                // call on it throws.
                alertDialog = new PPwAlertDialog(mContext, R.style.Dialog_General, mIsFullscreen);
                alertDialog.setContentView(mContentViewCustom);
                alertDialog.setCancelable(mCancelable);
                alertDialog.setCanceledOnTouchOutside(false);
                // title
                View titleBar = mContentViewCustom.findViewById(R.id.title_bar);
                TextView titleText = (TextView) mContentViewCustom.findViewById(R.id.title);
                if (mTitle != null) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleText.setText(mTitle);
                } else {
                    titleBar.setVisibility(View.GONE);
                }

                // Unlike the general branch, left alignment here adds no padding, and centering is
                // not forced when titleLeft is false.
                if (titleLeft) {
                    titleText.setGravity(Gravity.LEFT);
                }
                if (showTitlDriver) {
                    // The title divider is taken from the general layout even in this branch,
                    // so toggling it does not touch the replacement view.
                    mContentView.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
                } else {
                    mContentView.findViewById(R.id.title_line).setVisibility(View.GONE);
                }

                // message

                if (mMessage != null) {
                    mesageView = (TextView) mContentViewCustom.findViewById(R.id.message);
                    mesageView.setVisibility(View.VISIBLE);
                    if (msgLeft) {
                        mesageView.setGravity(Gravity.LEFT);
                    }
                    if (mIsCenter) {
                        mesageView.setGravity(Gravity.CENTER);
                    }
                    setTextMessage(mesageView);
                } else {
                    mContentViewCustom.findViewById(R.id.message).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(tipMessage)) {
                    tipMessageView = (TextView) mContentViewCustom.findViewById(R.id.message_tip);
                    tipMessageView.setVisibility(View.VISIBLE);
                    // The tip colour in this branch is a different fixed ARGB value from the
                    // general layout's.
                    tipMessageView.setTextColor(0xFF718BCA);
                    tipMessageView.setText(tipMessage);
                } else {
                    mContentView.findViewById(R.id.message_tip).setVisibility(View.GONE);
                }

                // positive button

                final TextView positiveBtn = ((TextView) mContentViewCustom.findViewById(R.id.positive_btn));
                final TextView neutralBtn = ((TextView) mContentViewCustom.findViewById(R.id.Neutral_btn));
                final TextView negativeBtn = ((TextView) mContentViewCustom.findViewById(R.id.negative_btn));

                final RelativeLayout layout_positive_btn = (RelativeLayout) mContentViewCustom.findViewById(R.id.layout_dialog_positive_btn);
                final RelativeLayout layout_Neutral_btn = (RelativeLayout) mContentViewCustom.findViewById(R.id.layout_dialog_neutral_btn);
                final RelativeLayout layout_negative_btn = (RelativeLayout) mContentViewCustom.findViewById(R.id.layout_dialog_negative_btn);

                final CheckBox checkBox = (CheckBox) (mContentViewCustom.findViewById(R.id.custom_checkbox));

                // Here the positive layout is made non-clickable whenever a checkbox is set,
                // whatever isCheckedNessesary says.
                if (mCheckBoxText != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    layout_positive_btn.setClickable(false);
                } else {
                    checkBox.setVisibility(View.GONE);
                    layout_positive_btn.setClickable(true);
                }
                positiveBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveBtnListener != null) {
                            mPositiveBtnListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (mPositiveIsDismiss) {
                            alertDialog.dismiss();
                        }
                    }
                };

                if (mPositiveBtnText != null) {
                    // Visibility and click handling are set on the text views of the replacement
                    // view; a missing text hides the button's layout.
                    positiveBtn.setVisibility(View.VISIBLE);
                    positiveBtn.setText(mPositiveBtnText);
                    positiveBtn.setOnClickListener(positiveBtnClickListener);
                } else {
                    layout_positive_btn.setVisibility(View.GONE);

                }

                // With a checkbox, the positive layout always starts disabled with greyed text.
                // Checking recolours it with dialog_button_enable and enables it; unchecking
                // reverses both.
                if (mCheckBoxText != null) {
                    layout_positive_btn.setEnabled(false);
                    positiveBtn.setTextColor(mContext.getResources().getColor(R.color.unable_dialog_button));
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(mCheckBoxText);

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                positiveBtn.invalidate();
                                positiveBtn.setTextColor(mContext.getResources().getColor(R.color.dialog_button_enable));
                                layout_positive_btn.setEnabled(true);
                            } else {
                                layout_positive_btn.setEnabled(false);
                                positiveBtn.invalidate();
                                positiveBtn.setTextColor(mContext.getResources().getColor(R.color.unable_dialog_button));
                            }
                        }
                    });
                }
                // neutral button
                neutralBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNeutralBtnListener != null) {
                            mNeutralBtnListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        alertDialog.dismiss();
                    }
                };

                if (mNeutralBtnText != null) {
                    neutralBtn.setVisibility(View.VISIBLE);
                    neutralBtn.setText(mNeutralBtnText);
                    neutralBtn.setOnClickListener(neutralBtnClickListener);
                } else {
                    layout_Neutral_btn.setVisibility(View.GONE);
                }

                // negative button
                negativeBtnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeBtnListener != null) {
                            mNegativeBtnListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        alertDialog.dismiss();
                    }
                };
                if (mNegativeBtnText != null) {
                    negativeBtn.setVisibility(View.VISIBLE);
                    negativeBtn.setText(mNegativeBtnText);
                    negativeBtn.setOnClickListener(negativeBtnClickListener);
                } else {
                    layout_negative_btn.setVisibility(View.GONE);
                }
                // Same padding rules as the general branch: 14dp, converted to pixels through
                // Utils.convertDpToPixel.
                if (mPositiveBtnText != null && mNegativeBtnText != null) {
                    layout_positive_btn.setPadding(0, 0, Utils.convertDpToPixel(mContext, 14), 0);
                }
                if (mPositiveBtnText != null && mNeutralBtnText != null && mNegativeBtnText != null) {
                    layout_Neutral_btn.setPadding(Utils.convertDpToPixel(mContext, 14), 0, Utils.convertDpToPixel(mContext, 14), 0);
                }
                if (mPositiveBtnText != null) {
                    layout_negative_btn.setPadding(Utils.convertDpToPixel(mContext, 14), 0, 0, 0);
                }
                // A lone positive button here uses the style_dialog_middle background.
                if (mPositiveBtnText != null && mNeutralBtnText == null && mNegativeBtnText == null) {
                    layout_positive_btn.setBackgroundResource(R.drawable.style_dialog_middle);

                }
            }

            return alertDialog;
        }

        /**
         * Always builds the dialog but displays it only when mContext is an Activity that is not
         * finishing. Otherwise, for example with an application context, the dialog is returned
         * unshown and the caller may show it later.
         */
        public PPwAlertDialog show() {

            PPwAlertDialog alertDialog = create();
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                alertDialog.show();
            }

            return alertDialog;
        }

        /**
         * Called only after create() has checked mMessage for null. The HTML test is the literal
         * substring "</font>", so "<font color='#f00'>A</font>" is styled, while "a<b>b</b>" is
         * shown with its tags as plain text.
         */
        private void setTextMessage(TextView tv) {
            if (mMessage.contains("</font>")) {
                tv.setText(Html.fromHtml(mMessage));
            } else {
                tv.setText(mMessage);
            }
        }

    }
}
