package com.zalrevio.add.model;

import com.zalrevio.add.contract.ADMAutoSearchContract;

/**
 * Model of the LAN auto-search screen; the contract's Model holds no calls.
 */
public class ADMAutoSearchModel implements ADMAutoSearchContract.Model {
}
