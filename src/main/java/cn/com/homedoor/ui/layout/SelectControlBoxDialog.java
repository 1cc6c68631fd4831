/*
 * Builds a dialog whose only content is a ListView over the given adapter. Tapping a row passes
 * that row's item id to the listener and then dismisses the dialog, so one showing yields at most
 * one selection.
 */
package cn.com.homedoor.ui.layout;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import cn.com.homedoor.ui.adapter.ConfControlBoxAdapter;

/**
 * Lists the boxes that can be controlled; a tap chooses one and closes the list.
 */
public class SelectControlBoxDialog extends Dialog {
    public SelectControlBoxDialog(Context context, ConfControlBoxAdapter adapter,
                                  ISelectControlBoxEventListener listener) {
        super(context);
        setTitle("选择控制的终端");
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the adapter directly because the list has no header rows.
            listener.onSelect(adapter.getItem(position).getId());
            // Dismissing after the callback means the listener runs while the dialog is still
            // showing.
            dismiss();
        });
        setContentView(list);
    }

    public interface ISelectControlBoxEventListener {
        void onSelect(long participantContactId);
    }
}
