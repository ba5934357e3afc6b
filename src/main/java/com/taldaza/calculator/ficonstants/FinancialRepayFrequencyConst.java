/*
 * Defines repayment-frequency codes 0, 1 and 2 as instance fields and passes each code with its
 * Chinese label to the inherited thisValue_Title.
 */
package com.taldaza.calculator.ficonstants;

import com.taldaza.calculator.calcutils.BaseConstants;

public class FinancialRepayFrequencyConst extends BaseConstants {
    public int MONTHLY = 0;
    public int YEARLY = 1;
    public int ONCE = 2;

    /**
     * Field initializers run before this body, so the codes passed here are already 0, 1 and 2.
     */
    public FinancialRepayFrequencyConst(){
        thisValue_Title(MONTHLY,"月");
        thisValue_Title(YEARLY,"年");
        thisValue_Title(ONCE,"一次性");
    }
}
