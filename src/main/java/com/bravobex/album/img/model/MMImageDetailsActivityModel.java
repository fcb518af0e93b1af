package com.bravobex.album.img.model;

import com.bravobex.album.img.contract.MMImageDetailsContract;

/**
 * Has no members; the presenter creates one.
 */
public class MMImageDetailsActivityModel implements MMImageDetailsContract.MMImageDetailsActivityModel {
}
