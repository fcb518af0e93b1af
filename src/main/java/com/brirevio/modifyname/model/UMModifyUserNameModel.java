package com.brirevio.modifyname.model;

import com.brirevio.modifyname.contract.UMModifyUserNameContract;

/**
 * 类描述：修改用户名Model
 */
public class UMModifyUserNameModel implements UMModifyUserNameContract.Model {
}
