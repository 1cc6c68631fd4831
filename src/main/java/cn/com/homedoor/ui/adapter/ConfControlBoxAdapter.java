package cn.com.homedoor.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telvilix.mhsdk.contact.MHIContact;

import java.util.List;

/**
 * The contacts whose boxes can be controlled, each shown by name in the given item layout.
 */
public class ConfControlBoxAdapter extends ArrayAdapter<MHIContact> {
    public ConfControlBoxAdapter(Context context, int resource, List<MHIContact> contacts) {
        super(context, resource, contacts);
    }
}
