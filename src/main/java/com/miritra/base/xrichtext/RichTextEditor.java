/*
 * Keeps an article as a vertical run of blocks inside one scrolling container, where each block is
 * either an editable text field or an image frame with a delete mark. All text fields share one
 * key listener, one focus listener and one text watcher, so edits and the splits, merges and
 * deletions below end in notifyChanged for the registered watcher. lastFocusEdit records the text
 * block most recently focused: insertImage splits that block, while backspace and the delete mark
 * remove blocks and join neighbouring text. buildEditData reads the blocks back in screen order.
 */
package com.miritra.base.xrichtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor of an article made of text blocks and images, one below the other. Images are put in
 * after the text block that has the focus (splitting it at the cursor); each image has a delete
 * mark, and deleting at the start of a text block removes the image above it.
 */
public class RichTextEditor extends ScrollView {
    /**
     * Used two ways: converted from dp for side padding and margins, and as a plain pixel value
     * for the top and bottom padding of added text blocks and for the vertical image margins.
     */
    private static final int EDIT_PADDING = 10;

    /**
     * Holds the blocks in document order; each child is an EditText or a FrameLayout image block,
     * which buildEditData and the merge logic rely on.
     */
    private LinearLayout allLayout;
    /**
     * Losing focus never clears it; insertImage falls back to the last text block when it is null
     * or no longer in the layout.
     */
    private EditText lastFocusEdit;
    private CTTextWatcher ctTextWatcher;
    /**
     * Pixels for 10dp, e.g. 30 at a density of 3; used for text side padding, image side margins
     * and the width taken off each image.
     */
    private int editNormalPadding;

    private final OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event of the delete key is handled, so one press acts once, not on
            // both down and up.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                onBackspacePress((EditText) v);
            }
            // Returning false leaves the key to the EditText's own handling as well.
            return false;
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Losing focus changes nothing, so the field keeps naming the last block that had
                // focus.
                lastFocusEdit = (EditText) v;
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shared by every text block, so typing in any of them reaches the CTTextWatcher.
            notifyChanged();
        }
    };

    /**
     * Told whenever the text or the images change.
     */
    public interface CTTextWatcher {
        void onTextChanged();
    }

    /**
     * One block of the content: either inputStr (text) or imagePath (image) is set.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editNormalPadding = dip2px(EDIT_PADDING);
        // The first text block gets no top padding, unlike blocks added later through
        // addEditTextAtIndex.
        EditText firstEdit = createEditText("", 0);
        allLayout.addView(firstEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set here so insertImage has a target even before the user touches the editor.
        lastFocusEdit = firstEdit;
    }

    public void setCTTextWatcher(CTTextWatcher watcher) {
        this.ctTextWatcher = watcher;
    }

    private void notifyChanged() {
        if (ctTextWatcher != null) {
            ctTextWatcher.onTextChanged();
        }
    }

    private int dip2px(float dp) {
        // e.g. 24dp at a density of 2.0 gives 48 pixels; the float is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private EditText createEditText(String hint, int paddingTop) {
        EditText editText = new EditText(getContext());
        // Removes the default EditText background, so blocks show no frame or underline.
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setHint(hint);
        // Side padding equals the image side margins, so text and images line up.
        editText.setPadding(editNormalPadding, paddingTop, editNormalPadding, paddingTop);
        editText.setOnKeyListener(keyListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(textWatcher);
        return editText;
    }

    /**
     * Backspace at the start of a text block removes the image above it, or joins the block to
     * the text block above.
     */
    private void onBackspacePress(EditText editText) {
        // Only a backspace with the cursor at the very start joins blocks; anywhere else it is
        // ordinary deletion.
        if (editText.getSelectionStart() != 0) {
            return;
        }
        int index = allLayout.indexOfChild(editText);
        // 0 is the first block, with nothing above; -1 means the field is no longer in the layout.
        if (index <= 0) {
            return;
        }
        View preView = allLayout.getChildAt(index - 1);
        // e.g. "ab" above and "cd" here: this field is removed, the one above becomes "abcd" and
        // the cursor lands at 2, between the two parts.
        if (preView instanceof EditText) {
            EditText preEdit = (EditText) preView;
            String text = editText.getText().toString();
            String preText = preEdit.getText().toString();
            allLayout.removeView(editText);
            preEdit.setText(preText + text);
            preEdit.requestFocus();
            preEdit.setSelection(preText.length());
            lastFocusEdit = preEdit;
        } else {
            // Otherwise the block above is an image; deleting it may also join this field with the
            // text above the image.
            onImageDelete(preView);
        }
        notifyChanged();
    }

    private void onImageDelete(View imageBlock) {
        // Taken before removal, so afterwards index is the position of the block that followed the
        // image.
        int index = allLayout.indexOfChild(imageBlock);
        allLayout.removeView(imageBlock);
        // Two text blocks that now touch are joined.
        if (index > 0 && index < allLayout.getChildCount()) {
            // Both neighbours exist only when the image was neither first nor last; e.g. "ab",
            // image, "cd" becomes one block "abcd" with the cursor at 2.
            View pre = allLayout.getChildAt(index - 1);
            View next = allLayout.getChildAt(index);
            if (pre instanceof EditText && next instanceof EditText) {
                EditText preEdit = (EditText) pre;
                String preText = preEdit.getText().toString();
                preEdit.setText(preText + ((EditText) next).getText());
                allLayout.removeView(next);
                preEdit.requestFocus();
                preEdit.setSelection(preText.length());
                lastFocusEdit = preEdit;
            }
        }
        notifyChanged();
    }

    /**
     * Puts an image after the text before the cursor of the focused text block; the text after
     * the cursor moves into a new block below the image.
     */
    public void insertImage(String imagePath, int width, int height) {
        // indexOfChild below 0 means the recorded block was removed, so the last text block in the
        // layout is searched for instead.
        if (lastFocusEdit == null || allLayout.indexOfChild(lastFocusEdit) < 0) {
            lastFocusEdit = null;
            for (int i = allLayout.getChildCount() - 1; i >= 0; i--) {
                if (allLayout.getChildAt(i) instanceof EditText) {
                    lastFocusEdit = (EditText) allLayout.getChildAt(i);
                    break;
                }
            }
        }
        // No text block at all, e.g. after clearAllLayout: the image is appended with an empty
        // text block after it to type into.
        if (lastFocusEdit == null) {
            addImageViewAtIndex(allLayout.getChildCount(), imagePath, width, height);
            addEditTextAtIndex(allLayout.getChildCount(), "");
            return;
        }
        String text = lastFocusEdit.getText().toString();
        int cursor = lastFocusEdit.getSelectionStart();
        // getSelectionStart gives -1 when the field has no selection; that and any out-of-range
        // value fall back to the end of the text.
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        // trim drops spaces around the cut, so whitespace-only text before the cursor counts as
        // empty and sends the image above the block.
        String before = text.substring(0, cursor).trim();
        String after = text.substring(cursor).trim();
        int index = allLayout.indexOfChild(lastFocusEdit);
        if (text.length() == 0 || before.length() == 0) {
            // An empty block or a cursor at the start: the image goes above the block.
            addImageViewAtIndex(index, imagePath, width, height);
        } else {
            // Example: "abc|def" with the cursor at 3 keeps "abc" here, adds "def" at index+1,
            // then puts the image at index+1, pushing "def" to index+2.
            lastFocusEdit.setText(before);
            // An empty tail gets its own block only when this is the last block, so a text block
            // always follows an image appended at the end.
            if (after.length() > 0 || index == allLayout.getChildCount() - 1) {
                addEditTextAtIndex(index + 1, after);
            }
            addImageViewAtIndex(index + 1, imagePath, width, height);
            // Focus moves to the block after the image when it is text; otherwise lastFocusEdit
            // stays as the steps above left it.
            View next = allLayout.getChildAt(index + 2);
            if (next instanceof EditText) {
                next.requestFocus();
                lastFocusEdit = (EditText) next;
            }
        }
        notifyChanged();
    }

    /**
     * Adds a text block at index (clamped to the end) holding text.
     */
    public void addEditTextAtIndex(int index, CharSequence text) {
        // Top and bottom padding here is EDIT_PADDING in plain pixels, not converted from dp.
        EditText editText = createEditText("", EDIT_PADDING);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        // Any index outside 0 to the child count appends at the end.
        if (index < 0 || index > allLayout.getChildCount()) {
            index = allLayout.getChildCount();
        }
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The new block takes focus and becomes the target for the next image.
        editText.requestFocus();
        lastFocusEdit = editText;
    }

    private void addImageViewAtIndex(int index, final String imagePath, int width, int height) {
        final FrameLayout block = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        // The path is kept as the ImageView's tag; buildEditData reads it from the frame's first
        // child, so the image must be added before the delete mark.
        imageView.setTag(imagePath);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image fills the width; its height keeps the picture's proportions (at most the
        // given height).
        int imageWidth = width - 2 * editNormalPadding;
        // A width of zero or less falls back to the screen width.
        if (imageWidth <= 0) {
            imageWidth = getResources().getDisplayMetrics().widthPixels - 2 * editNormalPadding;
        }
        int imageHeight = imageWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the picture's size without loading its pixels; a URL or unreadable path
        // leaves no positive size, so the image stays square.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            // e.g. width 1020 and a 2000 by 1000 picture give 510; with a height limit of 400 it
            // is cut to 400, and FIT_XY stretches the picture to that box.
            imageHeight = imageWidth * options.outHeight / options.outWidth;
        }
        if (height > 0 && imageHeight > height) {
            imageHeight = height;
        }
        block.addView(imageView, new FrameLayout.LayoutParams(imageWidth, imageHeight));
        // Paths starting with "http" are loaded as URLs; anything else as a file, with null turned
        // into an empty path.
        if (imagePath != null && imagePath.startsWith("http")) {
            Glide.with(getContext()).load(imagePath).into(imageView);
        } else {
            Glide.with(getContext()).load(new File(imagePath == null ? "" : imagePath)).into(imageView);
        }

        TextView delete = new TextView(getContext());
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x88000000);
        int size = dip2px(24);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        block.addView(delete, deleteParams);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this whole frame and joins the text blocks around it.
                onImageDelete(block);
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = editNormalPadding;
        lp.rightMargin = editNormalPadding;
        lp.topMargin = EDIT_PADDING;
        lp.bottomMargin = EDIT_PADDING;
        if (index < 0 || index > allLayout.getChildCount()) {
            index = allLayout.getChildCount();
        }
        allLayout.addView(block, index, lp);
    }

    /**
     * Index after the last block.
     */
    public int getLastIndex() {
        // Passing this to addEditTextAtIndex appends a text block at the end.
        return allLayout.getChildCount();
    }

    /**
     * Removes every block.
     */
    public void clearAllLayout() {
        allLayout.removeAllViews();
        // With lastFocusEdit null, the next insertImage appends an image and a fresh text block.
        lastFocusEdit = null;
    }

    /**
     * The blocks in order: text blocks as inputStr, images as imagePath.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        int num = allLayout.getChildCount();
        for (int index = 0; index < num; index++) {
            View itemView = allLayout.getChildAt(index);
            EditData itemData = new EditData();
            // A text block sets only inputStr (possibly empty); an image frame sets only
            // imagePath, which is null if the image was inserted with a null path.
            if (itemView instanceof EditText) {
                itemData.inputStr = ((EditText) itemView).getText().toString();
            } else if (itemView instanceof FrameLayout) {
                itemData.imagePath = (String) ((FrameLayout) itemView).getChildAt(0).getTag();
            }
            dataList.add(itemData);
        }
        return dataList;
    }
}
