/*
 * Shows members' names through one ArrayAdapter filled from the members list, so a cell's position
 * equals its member's index in that list. check and getChecked rely on this to map between
 * positions and members. Switching mode sets the choice mode and reattaches the adapter, which
 * drops all checks. Checks made in FilterSelect must therefore be read with getChecked before the
 * mode changes.
 */
package cn.com.homedoor.widget.confMemberView.box;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.telvilix.mhsdk.conf.IMHParticipant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The grid of members, by name. In FilterSelect mode members are checked to choose a filter.
 */
public class MHMemberGridView extends GridView {
    public enum Mode {Normal, FilterSelect}

    private Mode mode = Mode.Normal;
    /**
     * Holds the caller's list itself; the adapter holds only names built from it.
     */
    private List<IMHParticipant> members = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public MHMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1);
        setAdapter(adapter);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setChoiceMode(mode == Mode.FilterSelect ? CHOICE_MODE_MULTIPLE : CHOICE_MODE_NONE);
        setAdapter(adapter); // no choices, and fresh cells: none keeps the checked look
    }

    public List<IMHParticipant> getMembers() {
        return members;
    }

    public void setMembers(List<IMHParticipant> members) {
        this.members = members;
        // Clearing before adding keeps the adapter in step with the list, position for position.
        adapter.clear();
        for (IMHParticipant p : members) adapter.add(p.getName());
    }

    /** Checks the members that match. */
    public void check(Predicate<IMHParticipant> which) {
        for (int i = 0; i < members.size(); i++) {
            // Only adds checks: members that don't match keep their state, so repeated calls
            // accumulate.
            if (which.test(members.get(i))) setItemChecked(i, true);
        }
    }

    /** The contact ids of the checked members. */
    public Set<Long> getChecked() {
        Set<Long> ids = new HashSet<>();
        // Null while the choice mode is none (Normal mode), and the result is then an empty set.
        SparseBooleanArray checked = getCheckedItemPositions();
        for (int i = 0; checked != null && i < members.size(); i++) {
            // A position absent from the array reads false. Example: members A, B and C with
            // positions 0 and 2 checked yield the contact ids of A and C, and equal ids merge in
            // the set.
            if (checked.get(i)) ids.add(members.get(i).getContactId());
        }
        return ids;
    }
}
