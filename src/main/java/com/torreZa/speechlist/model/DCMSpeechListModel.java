package com.torreZa.speechlist.model;

import com.torreZa.speechlist.contract.DCMSpeechListContract;

/**
 * Model of the speech list; the presenter makes its requests itself.
 */
public class DCMSpeechListModel implements DCMSpeechListContract.DCMSpeechListModel {
}
