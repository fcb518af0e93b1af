package com.dranonix.bcweditablemenu;

/**
 * Told when an item of the sort list is dragged to another place or swiped away.
 */
public interface MenuMoveListener {

    /**
     * @return true when the move was done
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemRemove(int position);
}
