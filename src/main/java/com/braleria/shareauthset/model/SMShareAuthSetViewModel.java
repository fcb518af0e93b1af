/*
 * Empty model for the share-permission contract; it holds no state or behavior.
 */
package com.braleria.shareauthset.model;

import com.braleria.shareauthset.contract.SMShareAuthSetViewContract;

public class SMShareAuthSetViewModel implements SMShareAuthSetViewContract.SMShareAuthSetModel {
}
