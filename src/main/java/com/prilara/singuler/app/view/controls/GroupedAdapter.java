package com.prilara.singuler.app.view.controls;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that contains group rows with optional child rows below each.
 */
public abstract class GroupedAdapter<G, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Holds the caller's list. Changes to it need a matching notify call.
     */
    private List<G> groups;

    public GroupedAdapter(List<G> groups) {
        this.groups = groups;
    }

    /**
     * Each group takes 1 + childCount rows. Example: groups with 2 and 0 children give 3 + 1 = 4
     * rows.
     */
    @Override
    public int getItemCount() {
        int totalCount = 0;
        for (G g : groups) {
            int childCount = getChildCount(g);
            totalCount += childCount + 1;
        }
        return totalCount;
    }

    /**
     * Returns a count of the number of children in the specific group.
     */
    public abstract int getChildCount(G group);

    /**
     * Binds the view holder to a group.
     */
    public abstract void bindGroup(VH holder, G group);

    /**
     * Binds the view holder to a child of a group.
     */
    public abstract void bindChild(VH holder, G group, int childIndex);

    /**
     * Returns a unique ID for the specified group type.
     */
    public int getGroupViewType(int groupPosition) {
        return 0;
    }

    /**
     * Returns a unique ID for the specified child.
     */
    public int getChildViewType(int groupPosition, int childPosition) {
        return 1;
    }

    /**
     * Determines if a specified view type is for a group.  Defaults to returning
     * true when viewType==0 which is what getGroupViewType returns by default.
     */
    public boolean isGroupRow(int viewType) {
        return viewType == 0;
    }

    /**
     * Each call walks the groups, so the cost grows with the number of groups.
     */
    @Override
    public int getItemViewType(int flatPosition) {
        FlatPosition flatPos = new FlatPosition(flatPosition);
        if (flatPos.isGroup()) {
            return getGroupViewType(flatPos.getGroupIndex());
        } else {
            return getChildViewType(flatPos.getGroupIndex(), flatPos.getChildIndex());
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroupRow(viewType)) {
            return onCreateGroupViewHolder(parent, viewType);
        } else {
            return onCreateChildViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int flatPosition) {
        FlatPosition flatPos = new FlatPosition(flatPosition);
        G group = groups.get(flatPos.getGroupIndex());
        if (flatPos.isGroup()) {
            bindGroup(holder, group);
        } else {
            bindChild(holder, group, flatPos.getChildIndex());
        }
    }

    /**
     * Creates a view holder for group rows.
     */
    public abstract VH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    /**
     * Creates a view holder for the child items.
     */
    public abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * Returns the flat position from the group position and child position.
     */
    protected int getFlatPosition(int groupPosition, int childPosition) {
        if (groupPosition >= groups.size()) {
            throw new IndexOutOfBoundsException("groupPoistion");
        }

        int flatPos = 0;
        if (groupPosition > 0) {
            int index = 0;

            for (G group : groups) {
                if (index >= groupPosition) {
                    // Stop at the group we are requesting.
                    break;
                }

                int childCount = getChildCount(group);
                flatPos += childCount + 1;
                index++;
            }
        }

        // Add one for group item (group always takes at least 1 row).
        flatPos++;

        // Add child position to group.
        flatPos += childPosition;
        return flatPos;
    }

    /**
     * Represents a group/child position in a flat list.
     */
    class FlatPosition {
        private final int groupIndex;
        private final int childIndex;

        /**
         * Finds the group whose rows span [flatIndex, flatIndex + childCount]. The first row in
         * that span is the group row (childIndex -1). With groups of 2 and 0 children, position 2
         * gives group 0, child 1. A position past the last row throws.
         */
        public FlatPosition(int flatPosition) {
            int index = 0;
            int flatIndex = 0;

            for (G group : groups) {
                int childCount = getChildCount(group);
                if (flatPosition >= flatIndex &&
                        flatPosition <= flatIndex + childCount) {
                    this.groupIndex = index;
                    this.childIndex = (flatPosition - flatIndex) - 1;
                    return;
                }

                flatIndex += childCount + 1;
                index++;
            }

            throw new IllegalArgumentException();
        }

        public int getGroupIndex() {
            return this.groupIndex;
        }

        public int getChildIndex() {
            return this.childIndex;
        }

        public boolean isGroup() {
            return this.childIndex == -1;
        }
    }
}
