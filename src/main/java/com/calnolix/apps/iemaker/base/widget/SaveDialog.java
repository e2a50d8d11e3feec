/*
 * Builds its form in code: a single-line title field, a tag field, a folder spinner that stays
 * hidden until setNeedDirectory finds folders, and four buttons. Each button sets sendOperation
 * where relevant, dismisses, then calls the SaveHandler. Because dismiss is overridden to call
 * handler.dismiss, the handler hears dismiss before save, send, discard or cancel. Title and
 * folder are read at tap time through getCourseTitle and getFolder, which fall back to the title
 * and path the dialog was built with.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnolix.apps.icoursebase.R;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks how to keep a course: its title and tag (or description), optionally the folder, then
 * save, send (save and hand on), discard or cancel. The handler hears the choice; isSendOperation
 * tells a save that came from send.
 */
public class SaveDialog extends Dialog {

    public interface SaveHandler {
        void cancel();

        /**
         * operation is 0 for a plain save and 1 when the save follows send.
         */
        void save(String folder, String title, String tag, int operation);

        void discard(String folder);

        void dismiss();

        void send(String folder, String title, String tag);
    }

    /** The folders a course can be saved in. */
    public interface GetFolderListHandler {
        ArrayList<NormalProperty> getFolderList();
    }

    private final Activity activity;
    private final SaveHandler handler;
    private final GetFolderListHandler folderHandler;
    private final String path;
    private final EditText titleEdit;
    private final EditText tagEdit;
    private final Spinner folderSpinner;
    private final String originalTitle;
    private List<NormalProperty> folders;
    private boolean sendOperation;
    private boolean useOriginalTitle;

    /**
     * courseDir becomes the fallback folder and description fills the tag field; no dialog title
     * is set.
     */
    public SaveDialog(Activity activity, String courseDir, String title, String description, SaveHandler handler) {
        this(activity, null, courseDir, handler, null, title, description);
    }

    public SaveDialog(Activity activity, String dialogTitle, String suggestTitle, String firstSlideName,
            String outFilePath, SaveHandler handler, GetFolderListHandler folderHandler) {
        // outFilePath becomes the fallback folder and suggestTitle the title; the tag field starts
        // empty.
        this(activity, dialogTitle, outFilePath, handler, folderHandler, suggestTitle, null);
    }

    public SaveDialog(Activity activity, String path, String coverPath, SaveHandler handler,
            GetFolderListHandler folderHandler, String courseTitle, String courseTag, boolean showTitle) {
        this(activity, null, path, handler, folderHandler, courseTitle, courseTag);
        // The hidden field still holds courseTitle as its text, so the saved title is courseTitle
        // trimmed, or courseTitle itself when that trims to empty.
        titleEdit.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    private SaveDialog(Activity activity, String dialogTitle, String path, SaveHandler handler,
            GetFolderListHandler folderHandler, String title, String tag) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.folderHandler = folderHandler;
        this.path = path;
        // Kept apart from the field, so that an emptied field or setUseOriginalTitle can still
        // fall back to it.
        this.originalTitle = title;
        if (dialogTitle != null) {
            setTitle(dialogTitle);
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleEdit = new EditText(activity);
        titleEdit.setSingleLine();
        titleEdit.setText(title);
        root.addView(titleEdit);
        tagEdit = new EditText(activity);
        tagEdit.setText(tag);
        root.addView(tagEdit);
        folderSpinner = new Spinner(activity);
        // Hidden until setNeedDirectory finds at least one folder; while there are no folders,
        // getFolder returns path.
        folderSpinner.setVisibility(View.GONE);
        root.addView(folderSpinner);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(activity, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, so handler.dismiss, called from the override, can already
                // tell through isSendOperation which button was tapped.
                sendOperation = false;
                dismiss();
                if (SaveDialog.this.handler != null) {
                    SaveDialog.this.handler.save(getFolder(), getCourseTitle(), tagEdit.getText().toString(), 0);
                }
            }
        }));
        buttons.addView(button(activity, R.string.str_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOperation = true;
                dismiss();
                if (SaveDialog.this.handler != null) {
                    // send is told first, then the same folder, title and tag are saved with
                    // operation 1.
                    SaveDialog.this.handler.send(getFolder(), getCourseTitle(), tagEdit.getText().toString());
                    SaveDialog.this.handler.save(getFolder(), getCourseTitle(), tagEdit.getText().toString(), 1);
                }
            }
        }));
        buttons.addView(button(activity, R.string.not_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard passes only the folder; the title and tag are dropped.
                dismiss();
                if (SaveDialog.this.handler != null) {
                    SaveDialog.this.handler.discard(getFolder());
                }
            }
        }));
        buttons.addView(button(activity, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (SaveDialog.this.handler != null) {
                    SaveDialog.this.handler.cancel();
                }
            }
        }));
        root.addView(buttons);
        setContentView(root);
    }

    private static Button button(Context context, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private String getCourseTitle() {
        String title = titleEdit.getText().toString().trim();
        // Example: with originalTitle "Lesson", a field holding "   " trims to empty and gives
        // "Lesson", while " Unit 2 " gives "Unit 2".
        return useOriginalTitle || title.length() == 0 ? originalTitle : title;
    }

    private String getFolder() {
        int position = folderSpinner.getSelectedItemPosition();
        // The spinner reports -1 when nothing is selected. That, a position outside folders, or no
        // folder list at all falls back to the path the dialog was built with.
        return folders != null && position >= 0 && position < folders.size() ? folders.get(position).path : path;
    }

    public EditText getTitleEdit() {
        return titleEdit;
    }

    /** Offers the folders of the folder handler to save in. */
    public void setNeedDirectory(boolean need) {
        // Re-reads the list on each call. Passing false, or having no folder handler, clears
        // folders, so getFolder returns to path.
        folders = need && folderHandler != null ? folderHandler.getFolderList() : null;
        if (folders != null && folders.size() > 0) {
            List<String> names = new ArrayList<String>();
            for (NormalProperty p : folders) {
                // A folder without a title is listed by its path.
                names.add(p.title != null ? p.title : p.path);
            }
            folderSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
            folderSpinner.setVisibility(View.VISIBLE);
        } else {
            folderSpinner.setVisibility(View.GONE);
        }
    }

    /** Saves under the title the course came with, whatever is typed. */
    public void setUseOriginalTitle(boolean use) {
        useOriginalTitle = use;
    }

    public boolean isSendOperation() {
        return sendOperation;
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then there is nothing to hide.
        if (imm != null) {
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each button reaches the handler here first, since each calls dismiss before its own
        // callback.
        if (handler != null) {
            handler.dismiss();
        }
    }
}
