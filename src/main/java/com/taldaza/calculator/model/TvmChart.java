/*
 * Holds three private lists of DataPoint, with no constructor or accessors.
 */
package com.taldaza.calculator.model;

import java.util.List;

public class TvmChart {
    private List<DataPoint> fvdatas;
    private List<DataPoint> pmtdatas;
    private List<DataPoint> pvdatas;

}
