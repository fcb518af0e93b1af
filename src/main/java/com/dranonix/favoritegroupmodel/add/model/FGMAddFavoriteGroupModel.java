package com.dranonix.favoritegroupmodel.add.model;

/**
 * Model of the add / edit favourite group screen; the presenter talks to TDDataSDK directly.
 */
public class FGMAddFavoriteGroupModel {
}
