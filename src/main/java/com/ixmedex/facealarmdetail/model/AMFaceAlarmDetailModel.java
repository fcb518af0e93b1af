/*
 * Empty model that only fulfils the face alarm detail contract's model type.
 */
package com.ixmedex.facealarmdetail.model;

import com.ixmedex.facealarmdetail.contract.AMFaceAlarmDetailContract;

public class AMFaceAlarmDetailModel implements AMFaceAlarmDetailContract.AMFaceAlarmDetailModel {
}
