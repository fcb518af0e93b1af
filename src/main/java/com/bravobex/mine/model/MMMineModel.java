package com.bravobex.mine.model;

import com.bravobex.mine.contract.MMMineContract;

/**
 * Has no members; the presenter creates one.
 */
public class MMMineModel implements MMMineContract.HMMineModel {
}
