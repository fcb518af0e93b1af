/*
 * Empty model role for the share-type tab screen. It holds no data and no logic.
 */
package com.bravobex.commonhorizon.model;

import com.bravobex.commonhorizon.contract.MMCommonHorizonContract;

public class MMCommonHorizonModel implements MMCommonHorizonContract.model {
}
