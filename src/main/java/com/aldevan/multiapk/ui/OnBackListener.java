package com.aldevan.multiapk.ui;

/**
 * Implemented by fragments hosted in SharedActivity that want to handle the back key themselves.
 */
public interface OnBackListener {

    /**
     *
     * @return true:已处理返回 false:未处理
     */
    public boolean onBack();
}
