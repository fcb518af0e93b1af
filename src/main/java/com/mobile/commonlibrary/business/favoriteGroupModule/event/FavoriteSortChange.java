package com.mobile.commonlibrary.business.favoriteGroupModule.event;

/**
 * Event bus message: The order of the favourite groups changed.
 */
public class FavoriteSortChange {
}
