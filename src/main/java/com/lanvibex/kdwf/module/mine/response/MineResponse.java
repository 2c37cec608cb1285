/*
 * Reply type that adds no fields to BaseRespone.
 */
package com.lanvibex.kdwf.module.mine.response;

import com.lanvibex.library_base.http.BaseRespone;

public class MineResponse extends BaseRespone {
}
