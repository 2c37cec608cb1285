/*
 * Builds and shows a modal popup in one pass: show() inflates layout_prompt_dialog, fills the
 * title, shows the message (parsed as HTML with tappable links for style 5, hidden when empty),
 * fills an optional list for style 4, and sets up to two buttons. Taps on buttons and rows go to
 * PromptDialog.OnClickListener along with the dialog, so the listener decides whether to close it.
 * The one exception is a button with text but no listener, which dismisses the dialog itself.
 */
package com.lanvibex.kdwf.Utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;

import java.util.List;

/**
 * The app's prompt popup, built with {@link Builder}: style 2 confirm (title, message, one or two
 * buttons), 4 list (rows reported by index, button 1 below), 5 agree (message as HTML with links).
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * A tap on a button (which 1 or 2) or on a list row (which = the row's index).
     */
    public interface OnClickListener {
        /**
         * List rows report their ListView position, which is zero-based, so the first row gives 0.
         */
        void onClick(Dialog dialog, int which);
    }

    public static class Builder {

        private Context context;
        private String title;
        /**
         * Any value other than 4 or 5 acts as a plain text message; style 4 still shows the
         * message above the list when one is set.
         */
        private int viewStyle = 2;
        private String message;
        private String button1Text;
        private OnClickListener button1Listener;
        private String button2Text;
        private OnClickListener button2Listener;
        /**
         * Governs both the back key and touches outside the popup.
         */
        private boolean cancelable = true;
        /**
         * Only the horizontal part matters, since each row ORs in CENTER_VERTICAL.
         */
        private int listTextGravity = Gravity.CENTER;
        /**
         * Read only when viewStyle is 4; a null list leaves the list view as the layout sets it.
         */
        private List<String> dataList;
        private OnClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setViewStyle(int viewStyle) {
            this.viewStyle = viewStyle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButton1(String text, OnClickListener listener) {
            this.button1Text = text;
            this.button1Listener = listener;
            return this;
        }

        public Builder setButton2(String text, OnClickListener listener) {
            this.button2Text = text;
            this.button2Listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListTextGravity(int gravity) {
            this.listTextGravity = gravity;
            return this;
        }

        public Builder setDataList(List<String> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setOnItemClickListener(OnClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        /**
         * Builds the popup and shows it.
         */
        public PromptDialog show() {
            final PromptDialog dialog = new PromptDialog(context);
            // Must run before setContentView below, or Android throws when a window feature is
            // requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_prompt_dialog, null);
            TextView tvTitle = view.findViewById(R.id.tv_prompt_title);
            TextView tvMessage = view.findViewById(R.id.tv_prompt_message);
            ListView lvList = view.findViewById(R.id.lv_prompt_list);
            TextView tvButton1 = view.findViewById(R.id.tv_prompt_button1);
            TextView tvButton2 = view.findViewById(R.id.tv_prompt_button2);
            // A null title gives an empty title line rather than hiding it.
            tvTitle.setText(title);
            // An empty or null message hides the message view whatever the style.
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else if (viewStyle == 5) {
                tvMessage.setText(Html.fromHtml(message));
                // Without this movement method, links in the HTML text would show but could not be
                // tapped.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvMessage.setText(message);
            }
            // The list appears only for style 4 with a non-null list; other styles never make it
            // visible.
            if (viewStyle == 4 && dataList != null) {
                lvList.setVisibility(View.VISIBLE);
                lvList.setAdapter(new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, dataList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The cast holds because simple_list_item_1's root is a TextView.
                        TextView row = (TextView) super.getView(position, convertView, parent);
                        // For example, Gravity.LEFT gives left-aligned text that stays vertically
                        // centred.
                        row.setGravity(listTextGravity | Gravity.CENTER_VERTICAL);
                        return row;
                    }
                });
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (onItemClickListener != null) {
                            // The dialog is not dismissed here, so the item listener must close it
                            // if that is wanted.
                            onItemClickListener.onClick(dialog, position);
                        }
                    }
                });
            }
            // The last argument is the index the listener receives: 1 for this button, 2 for the
            // next.
            bindButton(dialog, tvButton1, button1Text, button1Listener, 1);
            bindButton(dialog, tvButton2, button2Text, button2Listener, 2);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // Uses the same flag as the back key, so a non-cancelable popup closes only through a
            // button.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }

        private void bindButton(final PromptDialog dialog, TextView button, String text,
                final OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a blank, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog stays open unless that listener dismisses
                    // it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
