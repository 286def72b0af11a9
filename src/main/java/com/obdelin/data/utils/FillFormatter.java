package com.obdelin.data.utils;

import com.obdelin.data.data.LineData;
import com.obdelin.data.data.LineDataSet;

/**
 * Interface for formatting the position of a fill-line.
 */
public interface FillFormatter {

    /**
     * 返回填充线在y轴上的位置
     *
     * @param dataSet       目标数据集
     * @param data          包括全部数据
     * @param chartMaxY     最大的y轴值
     * @param chartMinY     最小的y轴值
     */
    public float getFillLinePosition(LineDataSet dataSet, LineData data,
                                     float chartMaxY, float chartMinY);

}
