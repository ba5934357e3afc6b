/*
 * Fifteen constants with no fields or methods, usable as keys in switches or maps.
 */
package com.taldaza.calculator.model;

public enum CalcEnum {
	N,I,FV,PV,PMT,APR,EAR,START_DATE,END_DATE,INTERVAL_DAYS,YIELD_MATURITY,BOND_PRICES,CALCULATE,EQUATION_X,EQUATION_Y
}
