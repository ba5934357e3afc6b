/*
 * Runs a statistics screen with two modes: one-variable rows of X values and two-variable rows of
 * X–Y pairs, both shown through radio buttons. Rows are inflated at run time and tracked in
 * LinkedHashMaps: one maps each row's root id to its view, and the others map each input field's
 * id to its unrounded value string. Tapping a field selects it and opens the small or big keyboard
 * inherited from BaseFragment. Key presses build an expression in inputExpression,
 * mCalculateExpressionStr and mTempCalculateExpressionStr, and ShowGetValueTv routes typed numbers
 * and results into the selected field. The statistics and equation buttons turn the value maps
 * into MStatisticsItem lists via setCalcStatisticsCol and pass them to
 * FinancialCalcUtils.CalcStatistics. They then display the results rounded to the shared
 * RESERVEDECIMALSStatistics place count.
 */
package com.taldaza.calculator.fragment;

import static com.taldaza.calculator.calcutils.OtherCalculateUtil.RESERVEDECIMALSStatistics;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.CalcEnum;
import com.taldaza.calculator.model.MStatisticsCol;
import com.taldaza.calculator.model.MStatisticsItem;
import com.taldaza.calculator.myview.InnerScrollView;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.javia.arity.SyntaxException;

/**
 * 计算器_统计
 *
 */
public class CalcStatisticsFragment extends BaseFragment implements OnClickListener {

	/**
	 * Tag for the verbose log lines written by onCreateView and showUnitaryOrBinaryUI.
	 */
	private static final String TAG = "CalcStatisticsFragment";
	/**
	 * Root inflated in onCreateView. Every lookup in this class goes through it, including the
	 * parents that new rows are inflated into, so it must exist before initializeView and
	 * initializeData run.
	 */
	private View mCalcStatisticsFragmentView;
	// 页签：一元/二元
	private RadioGroup mRadioGroupVarChoose;
	/**
	 * Tapping this layout runs closeSmallOrBigKeyBoard, which hides both keyboards and drops any
	 * half-typed expression.
	 */
	private RelativeLayout mCalcStatisticsFragmentRelative;
	/**
	 * Its checked state picks the branch in every dual-mode method here (setTextView,
	 * getselectEffectCfjOrNj, setCalcStatisticsCol, setEditText and the selection helpers).
	 * showUnitaryUI and showBinaryUI always set both buttons explicitly.
	 */
	private RadioButton mCalcStatisticsFragmentUnitaryRB;
	/**
	 * Checked together with the unitary button; when it is checked, the binary branches of the
	 * dual-mode methods run.
	 */
	private RadioButton mCalcStatisticsFragmentBinaryRB;

	// 序号、x-y、添加、结果、计算
	private LinearLayout mCalcStatisticsFragmentAddcontrolPartent;
	/**
	 * Outer container of the one-variable part, shown by showUnitaryUI and hidden by showBinaryUI.
	 */
	private LinearLayout mCalcYiYuanOutSideLL;
	private LinearLayout mCalcStatisticsFragmentUnitaryGuding;
	/**
	 * One-variable result block holding the average and the two standard deviation fields.
	 */
	private LinearLayout mCalcStatisticsFragmentStatisticsResult;
	/**
	 * Adds one more X row through dynamicAddUnitaryLayout on each tap.
	 */
	private TextView mCalcStatisticsFragmentAddUnitaryTV;
	/**
	 * Runs the one-variable statistics computation in onClick.
	 */
	private TextView mCalcStatisticsFragmentStatistics;
	/**
	 * Wired to resetStatistics, which rebuilds both modes from scratch.
	 */
	private TextView mCalcStatisticsFragmentReset;
	/**
	 * Shows AvgValue, the mean read from getX of the computed column.
	 */
	private TextView mCalcStatisticsFragmentAvgValue;
	/**
	 * Shows the value read from getSx after a computation.
	 */
	private TextView mCalcStatisticsFragmentSampleStandarDeviation;
	/**
	 * Shows the value read from getOx after a computation.
	 */
	private TextView mCalcStatisticsFragmentPopulationStandarDeviation;
	/**
	 * initializeView gives it the page ScrollView through its parentScrollView field.
	 */
	private InnerScrollView mCalcStatisticsFragmentUnitarySV;// 一元内嵌滚动

	// 小数位设置
	private TextView mCalcStatisticsFragmentDecimalAdd;
	/**
	 * Lowers the shared decimal place count through minus(); the add button above raises it
	 * through addEcimals().
	 */
	private TextView mCalcStatisticsFragmentDecimalMinus;

	// 二元：序号、x-y、添加、结果、等量代换
	private LinearLayout mCalcStatisticsFragmentLLBinarySeqXY;
	/**
	 * Parent that binary rows are inflated into and that their delete buttons remove them from.
	 */
	private LinearLayout mCalcStatisticsFragmentAddcontrolPartentBinary;
	private LinearLayout mCalcStatisticsFragmentStatisticsResultBinary;// 主统计结果
	/**
	 * Block holding the regression equation fields; its visibility follows the binary mode.
	 */
	private LinearLayout mCalcStatisticsFragmentStatisticsResultBinaryEquation;
	private LinearLayout mCalcErYuanOutSideLL;
	private InnerScrollView mCalcStatisticsFragmentBinarySV;// 二元内嵌滚动

	private TextView mCalcStatisticsFragmentAddBinaryTV;
	private TextView mCalcStatisticsFragmentStatisticsEryuan;// 二元计算
	/**
	 * Shows aVGValueX, read from getX of the binary column.
	 */
	private TextView mCalcStatisticsFragmentBinaryAVGValueX;
	private TextView mCalcStatisticsFragmentBinaryAVGValueY;
	private TextView mCalcStatisticsFragmentBinarySXValue;
	private TextView mCalcStatisticsFragmentBinarySYValue;
	private TextView mCalcStatisticsFragmentBinaryOXValue;
	private TextView mCalcStatisticsFragmentBinaryOYValue;
	/**
	 * Shows the value read from getCoefficient of the binary column.
	 */
	private TextView mCalcStatisticsFragmentBinaryCoefficientValue;
	/**
	 * Shows aValue. That value is also sent back into the column by setCalcStatisticsCol when an
	 * equation is solved.
	 */
	private TextView mCalcStatisticsFragmentBinaryAValue;
	private TextView mCalcStatisticsFragmentBinaryBValue;
	/**
	 * Tapping it solves with CalcEnum.EQUATION_Y and writes the result into the left equation
	 * field.
	 */
	private TextView mCalcStatisticsFragmentBinaryLeftEquals;
	/**
	 * Tapping it solves with CalcEnum.EQUATION_X and writes the result into the right equation
	 * field.
	 */
	private TextView mCalcStatisticsFragmentBinaryRinghtEquals;
	/**
	 * Left equation field, used as an input. Keyboard values reach it through the pseudo-id
	 * Flag_EQUATION_Y, because row fields are keyed by their real ids.
	 */
	private TextView mCalcStatisticsFragmentBinaryLeftET;
	/**
	 * Right equation field. Keyboard values reach it through Flag_EQUATION_X.
	 */
	private TextView mCalcStatisticsFragmentBinaryRightET;

	/**
	 * Scratch list that setCalcStatisticsCol appends one item to for each unitary row. Callers
	 * clear it after each computation so repeated presses do not stack items.
	 */
	private List<MStatisticsItem> mCalcStatisticsItems = new ArrayList<MStatisticsItem>();
	/**
	 * Unitary column sent to FinancialCalcUtils. After every computation it is replaced by the
	 * returned object.
	 */
	private MStatisticsCol mCalcStatisticsFragmentMStatisticsCol;
	/**
	 * Reassigned to a fresh item for each row while the list is built, and in some selection loops
	 * as well.
	 */
	private MStatisticsItem mCalcStatisticsFragmentMStatisticsItem;

	// 一元
	private LayoutInflater mCalcStatisticsFragmentLayoutInflaterUnitary;
	// 当前序号最大值，作为默认添加
	private int mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary;
	/**
	 * Sequence number shown on the newest unitary row. It always equals the row count right after
	 * an add or a delete.
	 */
	private int mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary = 1;
	// 一元x--value
	private LinkedHashMap<Integer, View> mSequenceXViewMap = new LinkedHashMap<Integer, View>();
	/**
	 * Maps each X field's random id to its value as a full-precision string. The display is always
	 * rounded from this string, so it is the data source for both computation and redraw.
	 */
	private LinkedHashMap<Integer, String> mSequenceXValueMap = new LinkedHashMap<Integer, String>();

	// 二元
	private LayoutInflater mCalcStatisticsFragmentLayoutInflaterBinary;// x y
	// 当前序号最大值，作为默认添加
	private int mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary;
	/**
	 * Sequence number for the newest binary row, kept in step with the binary count.
	 */
	private int mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary = 1;
	// 二元x-y--value
	private LinkedHashMap<Integer, View> mSequenceXYViewMap = new LinkedHashMap<Integer, View>();
	/**
	 * Binary X field id to unrounded value string, filled and read the same way as the unitary
	 * map.
	 */
	private LinkedHashMap<Integer, String> mSequenceXBinaryValueMap = new LinkedHashMap<Integer, String>();
	/**
	 * Binary Y field id to unrounded value string. setTextView, setCalcStatisticsCol and
	 * setEditText walk it separately from the X map.
	 */
	private LinkedHashMap<Integer, String> mSequenceYBinaryValueMap = new LinkedHashMap<Integer, String>();

	/**
	 * Binary column. Unlike the unitary one it is created at field initialisation, because the
	 * equation buttons may use it before any statistics press.
	 */
	private MStatisticsCol mCalcStatisticsFragmentBinaryMStatisticsCol = new MStatisticsCol();
	private List<MStatisticsItem> mCalcStatisticsBinaryItems = new ArrayList<MStatisticsItem>();
	/**
	 * Scratch item replaced by a fresh object for each row in setCalcStatisticsCol.
	 */
	private MStatisticsItem mCalcStatisticsFragmentMStatisticsBinaryItem = new MStatisticsItem();

	/**
	 * The binary results below are kept as doubles so that setEditText can redraw them at a new
	 * decimal setting without recomputing.
	 */
	private double aVGValueX;
	private double aVGValueY;
	private double sXValue;
	private double sYValue;
	private double oxValue;
	private double oyValue;
	private double coefficientValue;
	/**
	 * Set only from getA after a statistics run, or to 0 by reset. setCalcStatisticsCol sends it
	 * back when an equation is solved.
	 */
	private double aValue;
	private double bValue;
	/**
	 * Value held for the left equation field, sent to the column as equationY. It is updated by
	 * typing, by the EQUATION_Y button and by reset.
	 */
	private double mEquationLeftValue;
	/**
	 * Value held for the right equation field, sent to the column as equationX.
	 */
	private double mEquationRightValue;

	/**
	 * Number currently being typed. Operator keys clear it to empty so the next digits form a new
	 * operand, and clearKeyBoardVar sets it to "0".
	 */
	private StringBuilder inputExpression = new StringBuilder();
	/**
	 * Part 0 of each "@" pair returned by the keyboard helpers. It is emptied after '=', on clear
	 * and whenever a different field is selected.
	 */
	private StringBuilder mCalculateExpressionStr = new StringBuilder();
	/**
	 * Part 1 of each "@" pair. Small-keyboard evaluation reads this one, through
	 * SmallKeyBoardUtils.calResult.
	 */
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();
	/**
	 * When true, the next digit replaces the current input instead of being appended, so typing
	 * into a field that shows 12.5 starts a new number. It is set by '=', by field selection and
	 * by clearing to empty.
	 */
	private boolean isFristInput = false;

	/**
	 * Page ScrollView handed to the inner scroll views and to every popupKeyBoard call.
	 */
	private ScrollView mSV;
	/**
	 * Keyboard spacer. Its height switches between the smalladdsv and bigaddsv dimensions when the
	 * user changes keyboards.
	 */
	private LinearLayout mLLADDSV;
	/**
	 * Big keyboard container. Its visibility decides which keyboard setBigOrSmallKeyBoard and the
	 * tab keys act on.
	 */
	private LinearLayout mBigLLKeyboard;
	/**
	 * Small keyboard container. It is the default keyboard when neither keyboard is showing.
	 */
	private LinearLayout mSmallLLKeyboard;
	/**
	 * 一元选中、二元选中x、y
	 */
	private int mStatisticsRequset;
	// 一元综合
	private double AvgValue;
	/**
	 * Kept as a double so setEditText can redraw it at the current decimal setting.
	 */
	private double sampleStandarDeviationValue;
	private double populationStandarDeviationValue;


	/**
	 * Setup order matters: initializeData inflates rows into parents found through the root view,
	 * so it must follow initializeView. showUnitaryUI makes one-variable the starting mode, and
	 * setEditText runs last to render every field at the current decimal setting.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");
		mCalcStatisticsFragmentView = inflater.inflate(
				R.layout.fragment_calcstatistics, null);
		initializeView();
		initializeListener();
		initializeData();
		showUnitaryUI();

		initBigView();
		initialBigListener();

		setEditText();

		return mCalcStatisticsFragmentView;
	}
	
	//初始化BigKeyBoard
	public void initBigView() {
		// Runs the base-class big-keyboard setup on the root view, then keeps the container so its
		// visibility can be checked later.
		initBigView(mCalcStatisticsFragmentView);
		mBigLLKeyboard = (LinearLayout) mCalcStatisticsFragmentView.findViewById(R.id.bg_ll_keyboard);
	}
	
	
			
	/**
	 * Wrapper around the base-class initBigListener, called from onCreateView after the big
	 * keyboard views exist.
	 */
	private void initialBigListener() {
		this.initBigListener();
	}
	/**
	 * Looks up every fixed view once. Rows added later are found inside their own row views
	 * instead.
	 */
	private void initializeView() {
		
		mSV = (ScrollView) mCalcStatisticsFragmentView
				.findViewById(R.id.sv_statistics);
		mRadioGroupVarChoose = (RadioGroup) mCalcStatisticsFragmentView
				.findViewById(R.id.rg_calcstatistics_var_choose);
		mCalcStatisticsFragmentRelative = (RelativeLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.rl_inner_calcstatistics);
		mCalcStatisticsFragmentUnitaryRB = (RadioButton) mCalcStatisticsFragmentView
				.findViewById(R.id.rb_calcstatistics_var_yiyuan);
		mCalcStatisticsFragmentBinaryRB = (RadioButton) mCalcStatisticsFragmentView
				.findViewById(R.id.rb_calcstatistics_var_eryuan);
		mCalcStatisticsFragmentAddcontrolPartent = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_add_control_partent);
		mCalcYiYuanOutSideLL = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_yiyuanoutside);// 添加的一元外层布局
		mCalcStatisticsFragmentUnitaryGuding = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_add_control);
		mCalcStatisticsFragmentStatisticsResult = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_statistics_result);
		mCalcStatisticsFragmentAddUnitaryTV = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_sequence_add);
		mCalcStatisticsFragmentStatistics = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_statistics_result_yuansuangeshu_countcontrolr);
		mCalcStatisticsFragmentReset = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics__xiaoshuwei_setting_reset);
		mCalcStatisticsFragmentAvgValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_unzhi_1);
		mCalcStatisticsFragmentSampleStandarDeviation = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_yanbenbiaozhuncha_1);
		mCalcStatisticsFragmentPopulationStandarDeviation = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_zong_1);
		mCalcStatisticsFragmentUnitarySV = (InnerScrollView) mCalcStatisticsFragmentView
				.findViewById(R.id.sv_yiyuan);
		// Gives the inner scroll view the outer ScrollView. The binary scroll view gets the same
		// link below.
		mCalcStatisticsFragmentUnitarySV.parentScrollView = mSV; 
		
		mCalcStatisticsFragmentLLBinarySeqXY = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_add_control_eryuan);
		mCalcStatisticsFragmentAddcontrolPartentBinary = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_add_control_partent_eryuan);
		mCalcStatisticsFragmentStatisticsResultBinary = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_statistics_result_eryuan);
		mCalcStatisticsFragmentStatisticsResultBinaryEquation = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_statistics_result_fancheng_result_eryuan);
		mCalcErYuanOutSideLL = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_eryuanoutside);
		mCalcStatisticsFragmentBinarySV = (InnerScrollView) mCalcStatisticsFragmentView
				.findViewById(R.id.sv_eryuan);
		mCalcStatisticsFragmentBinarySV.parentScrollView = mSV;
		mCalcStatisticsFragmentAddBinaryTV = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_sequence_add_eryuan);
		mCalcStatisticsFragmentStatisticsEryuan = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_calcstatistics_statistics_result_junzhi_3_eryuan);
		mCalcStatisticsFragmentBinaryAVGValueX = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_unzhi_1_eryuan);
		mCalcStatisticsFragmentBinaryAVGValueY = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_unzhi_2_eryuan);
		mCalcStatisticsFragmentBinarySXValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_yanben_1_eryuan);
		mCalcStatisticsFragmentBinarySYValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_yanben_eryuan);
		mCalcStatisticsFragmentBinaryOXValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_zongti_1_eryuan);
		mCalcStatisticsFragmentBinaryOYValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_zongti_2_eryuan);
		mCalcStatisticsFragmentBinaryCoefficientValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_xishu_1_eryuan);
		mCalcStatisticsFragmentBinaryAValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_fancheng_result_2_eryuan);
		mCalcStatisticsFragmentBinaryBValue = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_fancheng_result1_2_eryuan);
		mCalcStatisticsFragmentBinaryLeftEquals = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_fancheng_equals_eryuan);
		mCalcStatisticsFragmentBinaryRinghtEquals = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics_statistics_result_fancheng_equals_result_eryuan);
		mCalcStatisticsFragmentBinaryLeftET = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan);
		mCalcStatisticsFragmentBinaryRightET = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan);

		mCalcStatisticsFragmentDecimalAdd = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics__xiaoshuwei_setting_add);
		mCalcStatisticsFragmentDecimalMinus = (TextView) mCalcStatisticsFragmentView
				.findViewById(R.id.tv_calcstatistics__xiaoshuwei_setting_minus);
		
		// Base-class small-keyboard setup. It runs before mSmallLLKeyboard is looked up on the
		// same root.
		this.initialSmallKeyBoard(mCalcStatisticsFragmentView);
		
		mSmallLLKeyboard = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.ll_keyboard);
		
		mLLADDSV = (LinearLayout) mCalcStatisticsFragmentView
				.findViewById(R.id.add_keyboarder);
	}

	/**
	 * Registers this fragment as the click handler for the fixed controls. Row fields get their
	 * own listeners in the dynamicAdd methods, and initListener adds the base-class ones.
	 */
	private void initializeListener() {
		mCalcStatisticsFragmentRelative.setOnClickListener(this);
		mCalcStatisticsFragmentUnitaryRB.setOnClickListener(this);
		mCalcStatisticsFragmentBinaryRB.setOnClickListener(this);
		mCalcStatisticsFragmentAddUnitaryTV.setOnClickListener(this);
		mCalcStatisticsFragmentStatistics.setOnClickListener(this);
		mCalcStatisticsFragmentReset.setOnClickListener(this);
		mCalcStatisticsFragmentAddBinaryTV.setOnClickListener(this);
		mCalcStatisticsFragmentStatisticsEryuan.setOnClickListener(this);
		mCalcStatisticsFragmentDecimalAdd.setOnClickListener(this);
		mCalcStatisticsFragmentDecimalMinus.setOnClickListener(this);
		mCalcStatisticsFragmentBinaryLeftET.setOnClickListener(this);
		mCalcStatisticsFragmentBinaryRightET.setOnClickListener(this);
		mCalcStatisticsFragmentBinaryLeftEquals.setOnClickListener(this);
		mCalcStatisticsFragmentBinaryRinghtEquals.setOnClickListener(this);
		
		this.initListener();
	}

	/**
	 * Counters start at 0 so that the five calls number rows 1 to 5. Rows for both modes are built
	 * now and coexist; switching modes changes only visibility.
	 */
	private void initializeData() {

		// 一元
		mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary = 0;
		mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary = 1;
		mCalcStatisticsFragmentLayoutInflaterUnitary = getActivity()
				.getLayoutInflater();
		mCalcStatisticsFragmentMStatisticsCol = new MStatisticsCol();
		// Each call increments the unitary counter and attaches a row with a fresh id.
		for (int i = 0; i < 5; i++) {
			dynamicAddUnitaryLayout(); // 默认添加5个
		}

		// 二元
		mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary = 0;
		mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary = 1;
		mCalcStatisticsFragmentLayoutInflaterBinary = getActivity()
				.getLayoutInflater();
		for (int i = 0; i < 5; i++) {
			dynamicAddBinaryLayout(); // 默认添加5个

		}

	}

	/**
	 * 关闭大小键盘并清空输入
	 */
	private void closeSmallOrBigKeyBoard() {
		// Animates both keyboards closed whether or not they are open, then clears only the
		// equation-field selection. Row fields keep their selected state here;
		// closeStatisticsKeyBoard clears those too.
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
				getActivity(), mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
				getActivity(), mLLADDSV);
		cancelSelectAll();
		clearKeyBoardVar();
		BigKeyBoardUtils.isBigCancelOpposite = false;
		SmallKeyBoardUtils.isCancelOpposite = false;
	}

	/**
	 * Single dispatcher for the fragment's controls and the keys of both keyboards. Big keys pass
	 * the mBigBase display views and small keys the mBase ones. Results flow through the
	 * click*Operate helpers into ShowGetValueTv.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.x2:
			// The big-keyboard function keys below clear isBigCancelOpposite before calling their
			// helper, except big_tv_zhengfu, which leaves the flag to BigKeyBoardUtils.opposite.
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX2Result = BigKeyBoardUtils.x2(inputExpression,
					mCalculateExpressionStr, mTempCalculateExpressionStr, 
					mBigBaseFragmentExpressionTv, 
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnX2Result);
			break;
		case R.id.x_kaifang:
			// 开方
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// If kaiFang throws, the error text stays shown and null reaches clickBigOperate,
			// whose split fails and is caught, so neither expression changes.
			StringBuilder returnKaiFangResult = null;
			try {
				returnKaiFangResult = BigKeyBoardUtils.kaiFang(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, 
						mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			clickBigOperate(returnKaiFangResult);
			break;
		case R.id.x_cimi:
			// 次幂
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// This key uses the no-calculation path: only the expression strings change, and
			// nothing is evaluated or written into the selected field until a later key.
			StringBuilder returnX_CiMiResult = null;
			try {
				returnX_CiMiResult = BigKeyBoardUtils.ciMi(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, 
						mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperateNoCalResult(returnX_CiMiResult);
			break;
		case R.id.x_kaifangcimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			try {
				// The helper call, the copy of tempYRoot and the expression update all sit inside
				// the try, so an exception skips all three and leaves the old state.
				StringBuilder returnX_KaiFangCiMiResult = BigKeyBoardUtils
						.kaiFangCimi(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr, 
								mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				
				// Copies BigKeyBoardUtils' static tempYRoot into this class's static field of the
				// same name.
				tempYRoot = BigKeyBoardUtils.tempYRoot;
				clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.big_tv_chuyi12:
			// 除以12
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChuYi12Result = null;
			try {
				returnChuYi12Result = BigKeyBoardUtils.chuYi12(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr, 
						mBigBaseFragmentExpressionTv,
						mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnChuYi12Result);
			break;
		// 自然对数
		case R.id.tv_big_ln:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLnResult = null;
			try {
				// NumberFormatException is a subclass of IllegalArgumentException, so both leave
				// onClick at once and clickBigOperate is never reached.
				returnLnResult = BigKeyBoardUtils.ln(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, 
						mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				return;
			}
			clickBigOperate(returnLnResult);
			break;
		case R.id.e_xcimi:
			// e的次幂
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnEXCiMiResult = null;
			try {
				returnEXCiMiResult = BigKeyBoardUtils.e_XCimi(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, 
						mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnEXCiMiResult);
			break;
			// 常用对数
		case R.id.log:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLogResult = BigKeyBoardUtils.log(inputExpression,
					mCalculateExpressionStr, mTempCalculateExpressionStr, 
					mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnLogResult);
			break;
		case R.id.x_fenzhi1:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnRecirocalResult = null;
			try {
				// Any exception from recirocal leaves onClick without touching the expressions or
				// the selected field.
				returnRecirocalResult = BigKeyBoardUtils.recirocal(
						inputExpression, mCalculateExpressionStr,
						mTempCalculateExpressionStr, 
						mBigBaseFragmentExpressionTv,
						mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				return;
			} catch (Exception e) {
				return;
			}
			clickBigOperate(returnRecirocalResult);
			break;
		case R.id.big_tv_cheng12:
			// 乘以12
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChnegYi12Result = BigKeyBoardUtils.chengYi12(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, 
					mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			
			clickBigOperate(returnChnegYi12Result);
			break;
		case R.id.big_tv_zhengfu:
			// 正负处理函数
			StringBuilder returnZhnegFuResult = BigKeyBoardUtils.opposite(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, 
					mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnZhnegFuResult);
			break;
		case R.id.big_tv_percent:
			// 百分号处理函数
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnBaiFenHaoResult = BigKeyBoardUtils.baiFenHao(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, 
					mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnBaiFenHaoResult);
			break;

		case R.id.tv_left:
			// 左括号处理函数
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				// The bracket helper returns the same "@" pair. Any failure, including a result
				// with no "@", shows 无效输入 and skips the input reset.
				StringBuilder pReturnLfetResult = BigKeyBoardUtils
						.isPermissionInputleftKuoHao("(",
								mCalculateExpressionStr, inputExpression,
								mTempCalculateExpressionStr, 
								mBigBaseFragmentInputExpressionTv, 
								mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(
						new String(pReturnLfetResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(
						new String(pReturnLfetResult).split("@")[1]);
				// After a bracket the input is emptied, so the digits that follow form a new
				// number inside the bracket.
				inputExpression = null;
				inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.tv_right:
			// 右括号处理函数
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				StringBuilder pReturnRightResult = BigKeyBoardUtils
						.isPermissionInputRightKuoHao(")",
								mCalculateExpressionStr, inputExpression,
								mTempCalculateExpressionStr, 
								mBigBaseFragmentInputExpressionTv, 
								mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(
						new String(pReturnRightResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(
						new String(pReturnRightResult).split("@")[1]);
				inputExpression = null;
				inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;

		// Switches to the small keyboard, which does anything only while the big one is visible.
		case R.id.tv_tab_smallkeyboard:
			// 点击小键盘切换
			isShowSmallKeyBoard();
			break;
		// Big digits go through isBigKeyBoardNumberz, which can reject them with 无效输入.
		case R.id.big_tv_digit7:
			isBigKeyBoardNumberz("7");
			break;
		case R.id.big_tv_digit8:
			isBigKeyBoardNumberz("8");
			break;
		case R.id.big_tv_digit9:
			isBigKeyBoardNumberz("9");
			break;
		case R.id.big_tv_chuyi:
			// The four arithmetic keys share clickOperate, which passes the key id to
			// BigKeyBoardUtils.showExpression.
			clickOperate(R.id.big_tv_chuyi);
			break;
		case R.id.big_tv_clearone:
			// Deleting the last character, for example from "7", leaves an empty input; the field
			// then gets 0 and the next digit replaces it. Otherwise the field is updated only if
			// what remains passes isRealNumber.
			BigKeyBoardUtils.isBigCancelOpposite = false;
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression, 
					mBigBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
					ShowGetValueTv(new String(inputExpression));
				}
			}
			break;
		case R.id.big_tv_digit4:
			isBigKeyBoardNumberz("4");
			break;
		case R.id.big_tv_digit5:
			isBigKeyBoardNumberz("5");
			break;
		case R.id.big_tv_digit6:
			isBigKeyBoardNumberz("6");
			break;
		case R.id.tv_chengyi:
			clickOperate(R.id.tv_chengyi);
			break;
		case R.id.big_tv_clearall:
			// Resets all keyboard state to "0" and writes 0 into whichever field is selected.
			clearKeyBoardVar();
			ShowGetValueTv(new String("0"));
			break;

		case R.id.big_tv_digit1:
			isBigKeyBoardNumberz("1");
			break;
		case R.id.big_tv_digit2:
			isBigKeyBoardNumberz("2");
			break;
		case R.id.big_tv_digit3:
			isBigKeyBoardNumberz("3");
			break;
		case R.id.tv_min:
			clickOperate(R.id.tv_min);
			break;

		case R.id.big_tv_digit0:
			isBigKeyBoardNumberz("0");
			break;
		case R.id.big_tv_dot:
			isBigKeyBoardNumberz(".");
			break;
		case R.id.big_tv_add:
			clickOperate(R.id.big_tv_add);
			break;
		case R.id.big_tv_equals:
			bigCalResult();
			break;
		case R.id.rl_inner_calcstatistics:
			// A tap outside the keyboards closes them and discards the pending expression.
			closeSmallOrBigKeyBoard();

			break;
		case R.id.rb_calcstatistics_var_yiyuan:
			// Both radio buttons call the same method, which reads the checked state to choose the
			// mode.
			showUnitaryOrBinaryUI();
			break;
		case R.id.rb_calcstatistics_var_eryuan:
			showUnitaryOrBinaryUI();
			break;

		// 一元
		case R.id.tv_calcstatistics_sequence_add:
			dynamicAddUnitaryLayout();
			break;

		case R.id.ll_calcstatistics_statistics_result_yuansuangeshu_countcontrolr:
			// One-variable run: build the item list from the value maps, compute, keep the three
			// results as doubles, then display them rounded.
			setCalcStatisticsCol();
			// The column returned by CalcStatistics replaces the field, so later reads use the
			// computed object.
			mCalcStatisticsFragmentMStatisticsCol = getMStatisticsCol(mCalcStatisticsFragmentMStatisticsCol);
			AvgValue = mCalcStatisticsFragmentMStatisticsCol.getX();

			sampleStandarDeviationValue = mCalcStatisticsFragmentMStatisticsCol.getSx();

			populationStandarDeviationValue = mCalcStatisticsFragmentMStatisticsCol
					.getOx();

			mCalcStatisticsFragmentAvgValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(AvgValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentSampleStandarDeviation.setText(OtherCalculateUtil.reserveDecimalsByFragment(sampleStandarDeviationValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentPopulationStandarDeviation.setText(OtherCalculateUtil.reserveDecimalsByFragment(populationStandarDeviationValue, RESERVEDECIMALSStatistics));


			// setCalcStatisticsCol appends rather than rebuilds. Without this clear, a second
			// press with five rows would send ten items.
			mCalcStatisticsItems.clear();
			break;

		// 二元
		case R.id.tv_calcstatistics_sequence_add_eryuan:
			dynamicAddBinaryLayout();
			break;

		case R.id.ll_calcstatistics_statistics_result_junzhi_3_eryuan:
			// setCalcStatisticsCol also copies aValue, bValue and both equation values into the
			// binary column. The CALCULATE mode is then set on that same column before it is
			// computed.
			setCalcStatisticsCol();
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setCalcEnum(CalcEnum.CALCULATE);
			// When every row has been deleted the list is empty, so nothing is computed and the
			// previous results stay on screen.
			if (mCalcStatisticsFragmentBinaryMStatisticsCol.getxYItems().size() != 0) {
				mCalcStatisticsFragmentBinaryMStatisticsCol = getMStatisticsCol(mCalcStatisticsFragmentBinaryMStatisticsCol);

				aVGValueX = mCalcStatisticsFragmentBinaryMStatisticsCol.getX();
				aVGValueY= mCalcStatisticsFragmentBinaryMStatisticsCol.getY();
				sXValue= mCalcStatisticsFragmentBinaryMStatisticsCol.getSx();
				sYValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getSy();
				oxValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getOx();
				oyValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getOy();
				coefficientValue= mCalcStatisticsFragmentBinaryMStatisticsCol.getCoefficient();
				aValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getA();
				bValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getB();

				mCalcStatisticsFragmentBinaryAVGValueX.setText(OtherCalculateUtil.reserveDecimalsByFragment(aVGValueX, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryAVGValueY.setText(OtherCalculateUtil.reserveDecimalsByFragment(aVGValueY, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinarySXValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(sXValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinarySYValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(sYValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryOXValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(oxValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryOYValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(oyValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryCoefficientValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(coefficientValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryAValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(aValue, RESERVEDECIMALSStatistics));
				mCalcStatisticsFragmentBinaryBValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(bValue, RESERVEDECIMALSStatistics));

				// Cleared only inside the branch; when the list was empty there is nothing to
				// clear.
				mCalcStatisticsBinaryItems.clear();
			}
			break;
		case R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan:
			// 方程左侧
			cancelDynamicselectEffectCfjOrNj();
			selectEffect(R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan);
			inputExpression = new StringBuilder(String.valueOf(mCalcStatisticsFragmentBinaryLeftET
					.getText()));
			SmallKeyBoardUtils.popupKeyBoard(true, mSmallLLKeyboard,
					getActivity(), new StringBuilder(inputExpression),
					mBaseFragmentInputExpressionTv, "Y", null, mSV, mLLADDSV);
			break;
		case R.id.tv_calcstatistics_statistics_result_fancheng_equals_eryuan:
			// Solves for the left value, using the a and b kept from the last statistics run (0
			// after reset) and the values currently held for both equation fields.
			setCalcStatisticsCol();
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setCalcEnum(CalcEnum.EQUATION_Y);

			mCalcStatisticsFragmentBinaryMStatisticsCol = getMStatisticsCol(mCalcStatisticsFragmentBinaryMStatisticsCol);
			mEquationLeftValue = mCalcStatisticsFragmentBinaryMStatisticsCol
					.getEquationY();
			mCalcStatisticsFragmentBinaryLeftET.setText(OtherCalculateUtil.reserveDecimalsByFragment(mEquationLeftValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsBinaryItems.clear();
			break;
		case R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan:
			// Same routing as the left field, but selecting the right field sends keystrokes to
			// Flag_EQUATION_X.
			cancelDynamicselectEffectCfjOrNj();
			selectEffect(R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan);

			inputExpression = new StringBuilder(String.valueOf(mCalcStatisticsFragmentBinaryRightET
					.getText()));
			SmallKeyBoardUtils.popupKeyBoard(true, mSmallLLKeyboard,
					getActivity(), new StringBuilder(inputExpression),
					mBaseFragmentInputExpressionTv, "X", null, mSV, mLLADDSV);
			break;
		case R.id.tv_calcstatistics_statistics_result_fancheng_equals_result_eryuan:
			// Solves for the right value in the same way and clears the item list appended by
			// setCalcStatisticsCol.
			setCalcStatisticsCol();
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setCalcEnum(CalcEnum.EQUATION_X);

			mCalcStatisticsFragmentBinaryMStatisticsCol = getMStatisticsCol(mCalcStatisticsFragmentBinaryMStatisticsCol);
			mEquationRightValue = mCalcStatisticsFragmentBinaryMStatisticsCol.getEquationX();
			mCalcStatisticsFragmentBinaryRightET.setText(OtherCalculateUtil.reserveDecimalsByFragment(mEquationRightValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsBinaryItems.clear();
			break;
		case R.id.tv_calcstatistics__xiaoshuwei_setting_add:
			// Raises the decimal place count and redraws every field; the limits are enforced
			// inside addEcimals.
			addEcimals();
			break;
		case R.id.tv_calcstatistics__xiaoshuwei_setting_minus:
			minus();
			break;
		case R.id.tv_calcstatistics__xiaoshuwei_setting_reset:
			resetStatistics();
			break;
		case R.id.tv_keyboard_close:
			// The small keyboard's close key hides only that keyboard, clears both kinds of
			// selection and resets the expression state.
			SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
					getActivity(), mLLADDSV);
			cancelSelectAll();
			cancelDynamicselectEffectCfjOrNj();
			clearKeyBoardVar();
			break;

		// A sign toggle with nothing typed and no pending expression does nothing. This case
		// leaves isCancelOpposite for SmallKeyBoardUtils.oppositeNew.
		case R.id.tv_zhengfu:
			// 正负取反
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
				return;
			}
			StringBuilder returnResultOpposite = SmallKeyBoardUtils.oppositeNew(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, 
					mBaseFragmentExpressionTv);
			// The pair is split here and again inside clickSmallOperate; both produce the same two
			// strings.
			mCalculateExpressionStr = new StringBuilder(
					new String(returnResultOpposite).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(
					new String(returnResultOpposite).split("@")[1]);

			inputExpression = null;
			inputExpression = new StringBuilder();
			clickSmallOperate(returnResultOpposite);
			break;
		case R.id.tv_percent:
			// 百分号
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
				return;
			}
			StringBuilder returnResultPercent = SmallKeyBoardUtils.baiFenHao(
					inputExpression, mCalculateExpressionStr, 
					mTempCalculateExpressionStr,
					mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultPercent);
			break;

		case R.id.tv_cheng12:
			// 乘以12
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
				return;
			}
			StringBuilder returnResultChneg12 = SmallKeyBoardUtils.chengYi12(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultChneg12);
			break;
		case R.id.tv_chuyi12:
			// 除以12
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
				return;
			}
			StringBuilder returnResultChuyi12 = SmallKeyBoardUtils.chuYi12(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultChuyi12);
			break;

		case R.id.tv_digit7:
			isSmallKeyBoardNumber("7");
			break;
		case R.id.tv_digit8:
			isSmallKeyBoardNumber("8");
			break;
		case R.id.tv_digit9:
			isSmallKeyBoardNumber("9");
			break;
		// Same empty and non-number handling as the big keyboard's delete key, but on the small
		// display.
		case R.id.tv_clearone:
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression, mBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
					ShowGetValueTv(new String(inputExpression));
				}
			}
			break;
		case R.id.tv_digit4:
			isSmallKeyBoardNumber("4");
			break;
		case R.id.tv_digit5:
			isSmallKeyBoardNumber("5");
			break;
		case R.id.tv_digit6:
			isSmallKeyBoardNumber("6");
			break;
		case R.id.tv_clearall:
			clearKeyBoardVar();
			ShowGetValueTv(new String("0"));
			break;

		case R.id.tv_digit1:
			isSmallKeyBoardNumber("1");
			break;
		case R.id.tv_digit2:
			isSmallKeyBoardNumber("2");
			break;
		case R.id.tv_digit3:
			isSmallKeyBoardNumber("3");
			break;
		case R.id.tv_digit0:
			isSmallKeyBoardNumber("0");
			break;
		case R.id.tv_dot:
			isSmallKeyBoardNumber(".");
			break;
		case R.id.tv_equals:
			// Set before anything else, so the next digit starts a new number even when '=' then
			// returns early.
			isFristInput = true;
			// With no pending expression, for example a single number typed with no operator, '='
			// changes nothing else.
			if (mCalculateExpressionStr.length() >= 1) {
				try {
					// This return still runs the finally block below. Both expressions are cleared
					// and the field gets inputExpression, unless it is empty, even when nothing was
					// calculated.
					if (mTempCalculateExpressionStr == null
							|| mTempCalculateExpressionStr.length() == 0) {
						return;
					}
					// The result is computed twice from the same expression: once to keep as the
					// input, and once for the display.
					inputExpression = new StringBuilder(SmallKeyBoardUtils
							.calResult(mTempCalculateExpressionStr));
					mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
							.calResult(mTempCalculateExpressionStr));
				} catch (SyntaxException e) {
					// A syntax error shows 0 on the small display, and the selected field is not
					// updated.
					mBaseFragmentInputExpressionTv.setText("0");
				} finally {
					mCalculateExpressionStr = null;
					mCalculateExpressionStr = new StringBuilder();
					mTempCalculateExpressionStr = null;
					mTempCalculateExpressionStr = new StringBuilder();
					mBaseFragmentExpressionTv.setText("0");
					SmallKeyBoardUtils.isCancelOpposite = false;
					if (inputExpression.length() > 0)
						ShowGetValueTv(new String(inputExpression));
				}

			}
			break;
		case R.id.tv_tab_bigkeyboard:
			// Switches to the big keyboard, which does anything only while the small one is
			// visible.
			isShowBigKeyBoard();
			break;
		}
	}

	/*
	 * 更新表达式，不计算结果
	 */
	private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
		if (pReturnResult == null) return;
		// Keyboard helpers return the display expression and the calculation expression joined by
		// "@". Part 0 goes to mCalculateExpressionStr and part 1 to mTempCalculateExpressionStr.
		// A null result, left when the key's operation threw, changes nothing.
		mCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
				.split("@")[0]);
		// When the result has no second part, the display expression is replaced and the previous
		// calculation expression is kept.
		try{
			mTempCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
					.split("@")[1]);
		}catch(ArrayIndexOutOfBoundsException e){
		}
		// The input is emptied so that the next digits become the operand that follows the new
		// operator.
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}

	/*
	 * 更新表达式并计算结果
	 */
	private void clickBigOperate(StringBuilder pReturnResult) {
		// A null result or one without "@" returns at once, leaving input and expressions
		// unchanged.
		try {
			mCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[1]);
		} catch (Exception e) {
			return;
		}
		try {
			// BigKeyBoardUtils.calResult gets both expressions and the current input. The returned
			// string becomes the input, so the value can be checked and pushed.
			inputExpression = new StringBuilder(BigKeyBoardUtils.calResult(
					mCalculateExpressionStr, mTempCalculateExpressionStr,
					inputExpression, mBigBaseFragmentInputExpressionTv,
					mBigBaseFragmentExpressionTv));
			// A result that isRealNumber rejects shows 无效输入 and does not reach the selected field.
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				mBigBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
				ShowGetValueTv(new String(inputExpression));
			} else {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} catch (SyntaxException e) {
		} finally {
			// Runs after success too. The result has already been written to the field, and the
			// empty input makes the next digit start fresh.
			inputExpression = null;
			inputExpression = new StringBuilder();
		}
	}

	/**
	 * 点击大键盘数字，拼接输入
	 * 
	 */
	private void clickBigNumberListener(String clickNumber) {
		// Appends the digit through showInputExpression, then on a first input replaces the whole
		// input, so a field showing 12.5 followed by the key 3 becomes "3", not "12.53".
		try {
			showInputExpression(clickNumber);
			if (isFristInput) {
				isFristInput = false;
				inputExpression = new StringBuilder(clickNumber);
				// A lone "." on a first input becomes "0.", so the field never receives a bare
				// dot.
				if (inputExpression.length() == 1
						&& OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
					inputExpression = new StringBuilder("0.");
					mBigBaseFragmentInputExpressionTv.setText(inputExpression);
					ShowGetValueTv(new String(inputExpression));
				}
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			}

		} catch (IllegalArgumentException e) {
			return;
		}
		// Pushes the current input into the selected field on every keystroke, so the field
		// follows the typing live.
		ShowGetValueTv(new String(inputExpression));
	}

	/**
	 * A digit is accepted only when isOperatorInput accepts the tail that subDomainExpression
	 * takes from the display expression, or when that tail equals "-1". Otherwise 无效输入 is shown.
	 */
	public void isBigKeyBoardNumberz(String pNumber) {
		BigKeyBoardUtils.isBigCancelOpposite = false;
		if (BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils
				.subDomainExpression(mCalculateExpressionStr))) {
			clickBigNumberListener(pNumber);
		} else if (BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr)
				.equals("-1")) {
			clickBigNumberListener(pNumber);
		} else {
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		}
	}

	/**
	 * Big-keyboard '='. It evaluates the whole expression with the current input, and whatever the
	 * outcome it leaves both expressions empty and the big expression display at 0.
	 */
	private void bigCalResult() {
		isFristInput = true;
		String calResult = null;
		try {
			calResult = BigKeyBoardUtils.calResult(
					mCalculateExpressionStr, mTempCalculateExpressionStr,
					inputExpression, mBigBaseFragmentInputExpressionTv,
					mBigBaseFragmentExpressionTv);
			// A valid result needs no work here; the finally block pushes it.
			if (NumberValidationUtils.isRealNumber(calResult)) {
				
			} else {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} catch (Exception e) {
			// On an exception the input display is set to 0 and both expressions are emptied
			// before finally runs.
			if (inputExpression == null && inputExpression.length() <= 0) {
				inputExpression = new StringBuilder("0");
			}
			if (inputExpression != null || inputExpression.length() == 0) {
				inputExpression = new StringBuilder("0");
			}
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			mCalculateExpressionStr = null;
			mCalculateExpressionStr = new StringBuilder();
			mBigBaseFragmentExpressionTv.setText("0");
			mTempCalculateExpressionStr = null;
			mTempCalculateExpressionStr = new StringBuilder();
		} finally {
			// On success the result is pushed to the field and kept as the input, so a following
			// operator can chain from it. On failure the input ends up empty.
			if (calResult != null
					&& NumberValidationUtils.isRealNumber(calResult)) {
				ShowGetValueTv(new String(calResult));
				inputExpression = null;
				inputExpression = new StringBuilder(calResult);
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			} else {
				inputExpression = null;
				inputExpression = new StringBuilder();
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			}
		}

	}

	/**
	 * Operator keys go to showExpression with the key id. The returned pair replaces both
	 * expressions only if it splits, and the input is emptied either way so the next digits start
	 * a new operand.
	 */
	private void clickOperate(int operateId) {
		try {
			StringBuilder returnResult = BigKeyBoardUtils.showExpression(
					operateId, mCalculateExpressionStr,
					mTempCalculateExpressionStr,
					mBigBaseFragmentExpressionTv, inputExpression, 
					mBigBaseFragmentInputExpressionTv);
			mCalculateExpressionStr = new StringBuilder(
					new String(returnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(
					new String(returnResult).split("@")[1]);
		} catch (Exception e) {

		} finally {
			inputExpression = null;
			inputExpression = new StringBuilder();
			BigKeyBoardUtils.isBigCancelOpposite = false;
		}
	}

	/**
	 * Small-keyboard counterpart of clickBigOperate. It expects the result to contain "@",
	 * evaluates only the calculation part, then shows and pushes the value. A syntax error leaves
	 * the display and field unchanged.
	 */
	private void clickSmallOperate(StringBuilder pReturnResult) {
		mCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
				.split("@")[0]);
		mTempCalculateExpressionStr = new StringBuilder(new String(
				pReturnResult).split("@")[1]);
		try {
			inputExpression = new StringBuilder(
					SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
			mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
					.calResult(mTempCalculateExpressionStr));
			ShowGetValueTv(new String(inputExpression));
		} catch (SyntaxException e) {
		} finally {
			inputExpression = null;
			inputExpression = new StringBuilder();
		}
	}

	/**
	 * Digits are accepted only while the calculation expression has at most one character; a
	 * two-character expression makes any digit show 无效输入.
	 */
	public void isSmallKeyBoardNumber(String pNumber) {
		if (SubLength()) {
			mBaseFragmentInputExpressionTv.setText("无效输入");
		} else {
			clickSmallNumberListener(pNumber);
		}
	}

	/**
	 * The helper appends the digit. On a first input the digit alone replaces everything, and a
	 * lone "." becomes "0.".
	 */
	private void clickSmallNumberListener(String clickNumber) {
		inputExpression = SmallKeyBoardUtils.showInputExpression(clickNumber, inputExpression,mBaseFragmentInputExpressionTv);
		if (isFristInput) {
			isFristInput = false;
			inputExpression = new StringBuilder(clickNumber);
			if (inputExpression.length() == 1
					&& 
					OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			}
			mBaseFragmentInputExpressionTv.setText(inputExpression);
			ShowGetValueTv(new String(inputExpression));
		} else {
			// When the helper hands back an empty input, it is replaced by "0." and shown.
			if (inputExpression.length() == 0) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
			}
			ShowGetValueTv(new String(inputExpression));
		}
	}

	/**
	 * With both keyboards hidden the small one opens. Otherwise whichever keyboard is visible is
	 * popped again with the tapped field's text, so a keyboard switch made earlier is kept.
	 */
	private void setBigOrSmallKeyBoard(boolean isPopuLayout,
			StringBuilder pInputExpression) {
		if (mSmallLLKeyboard.getVisibility() == View.GONE
				&& mBigLLKeyboard.getVisibility() == View.GONE) {

			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(), pInputExpression,
					mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
		}
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(), pInputExpression,
					mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
		}
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {

			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mBigLLKeyboard,
					getActivity(), pInputExpression,
					mBigBaseFragmentInputExpressionTv, "", null, mSV,
					mLLADDSV);
		}

	}

	/**
	 * Acts only while the big keyboard is open: it closes it, shrinks the spacer to smalladdsv,
	 * carries the big display's number over, and empties the big keyboard's pending expression.
	 */
	private void isShowSmallKeyBoard() {
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
					getActivity(), mLLADDSV);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV
					.getLayoutParams();
			linearParams.height = (int) getActivity().getResources()
					.getDimension(R.dimen.smalladdsv);
			inputExpression = new StringBuilder(
					mBigBaseFragmentInputExpressionTv.getText());
			// When isRealNumber rejects the big display text, the small keyboard starts from 0
			// instead.
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(), new StringBuilder(
								mBigBaseFragmentInputExpressionTv.getText()),
						mBaseFragmentInputExpressionTv, "G", null);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(), new StringBuilder("0"),
						mBaseFragmentInputExpressionTv, "G", null);
			}
			clearBigSubExpressionVar();
			BigKeyBoardUtils.isBigCancelOpposite = false;
		}
	}

	/**
	 * Mirror of isShowSmallKeyBoard. It acts only while the small keyboard is open and grows the
	 * spacer to bigaddsv.
	 */
	private void isShowBigKeyBoard() {
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
					getActivity(), mLLADDSV);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV
					.getLayoutParams();
			linearParams.height = (int) getActivity().getResources()
					.getDimension(R.dimen.bigaddsv);
			inputExpression = new StringBuilder(
					mBaseFragmentInputExpressionTv.getText());
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(), inputExpression,
						mBigBaseFragmentInputExpressionTv, "G", null, mSV,
						mLLADDSV);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(), new StringBuilder("0"),
						mBigBaseFragmentInputExpressionTv, "G", null, mSV,
						mLLADDSV);
			}
			clearSmallSubExpressionVar();
			SmallKeyBoardUtils.isCancelOpposite = false;
		}
	}

	/**
	 * Empties both expressions and resets only the big expression display, so the small one keeps
	 * its text.
	 */
	private void clearBigSubExpressionVar() {
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBigBaseFragmentExpressionTv.setText("0");
	}

	/**
	 * Same as clearBigSubExpressionVar, but resets the small expression display.
	 */
	private void clearSmallSubExpressionVar() {
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
	}

	/**
	 * True once the calculation expression is longer than one character; isSmallKeyBoardNumber
	 * uses it to refuse digits.
	 */
	private boolean SubLength() {
		return mCalculateExpressionStr.length() > 1;
	}

	/**
	 * Marks exactly one of the two equation fields as selected and sets isFristInput, so the
	 * number already shown there is replaced by the first digit typed.
	 */
	private void selectEffect(int selectId) {
		isFristInput = true;
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		switch (selectId) {
		case R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan:
			mCalcStatisticsFragmentBinaryLeftET.setSelected(true);
			mCalcStatisticsFragmentBinaryRightET.setSelected(false);
			break;
		case R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan:
			mCalcStatisticsFragmentBinaryLeftET.setSelected(false);
			mCalcStatisticsFragmentBinaryRightET.setSelected(true);
			break;
		}
	}

	/**
	 * 传值并且判断键盘情况
	 */
	private void ShowGetValueTv(String getKeyBoardValue) {
		// A selected row field takes priority. An equation field receives the value only when no
		// row field is selected, and when nothing is selected the value is dropped.
		int dynamicgetselectEffectCfjOrNjId = getselectEffectCfjOrNj();
		if (dynamicgetselectEffectCfjOrNjId == -1) {
			switch (selectInId()) {
			case R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan:
				sendMessage(Flag_EQUATION_Y, getKeyBoardValue);
				break;
			case R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan:
				sendMessage(Flag_EQUATION_X, getKeyBoardValue);
				break;
			}
		} else {
			sendMessage(dynamicgetselectEffectCfjOrNjId, getKeyBoardValue);
		}
	}

	/**
	 * Clears only the two equation fields; row fields are cleared by
	 * cancelDynamicselectEffectCfjOrNj.
	 */
	private void cancelSelectAll() {
		mCalcStatisticsFragmentBinaryLeftET.setSelected(false);
		mCalcStatisticsFragmentBinaryRightET.setSelected(false);
	}

	/**
	 * Returns the left field's id if it is selected, else the right field's, else -1.
	 * ShowGetValueTv maps these ids to the two flags.
	 */
	private int selectInId() {
		return mCalcStatisticsFragmentBinaryLeftET.isSelected() ? mCalcStatisticsFragmentBinaryLeftET
				.getId() : (mCalcStatisticsFragmentBinaryRightET.isSelected() ? mCalcStatisticsFragmentBinaryRightET
				.getId() : -1);
	}

	/**
	 * 将值写入对应的输入框
	 */

	private void sendMessage(int what, String getKeyBoardValue) {
		// Direct forward to setTextView; the id is either a row field's real id or one of the
		// equation flags.
		setTextView(what, getKeyBoardValue);
	}

	/**
	 * Writes a value into the field whose id is what. The map stores String.valueOf of the parsed
	 * double, so "3" is kept as "3.0", and the field shows that value rounded to the current place
	 * count.
	 */
	private void setTextView(int what, String getData) {
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xMapRef = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xMapRef) {
					String value = xMapRefentry.getValue();
					Integer xIdKey = xMapRefentry.getKey();
					// Looking up another row's field id inside this row returns null and fails
					// instanceof, so only this row's own key passes. The break then stops after
					// that key, since a row has one X field.
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						if (xIdKey == what) {
							double tempX = Double.valueOf(getData);
							mSequenceXValueMap.put(xIdKey,
									String.valueOf(tempX));
							TextView mXEt = (TextView) viewValue
									.findViewById(xIdKey);
							mXEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(tempX, RESERVEDECIMALSStatistics));
						}
						break;
					}
				}
			}
		}

		// In binary mode the equation flags are handled first, then the X and Y maps are walked in
		// two separate passes over the rows.
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			switch (what) {
			case Flag_EQUATION_Y:
				mEquationLeftValue = Double.valueOf(getData);
				mCalcStatisticsFragmentBinaryLeftET.setText(OtherCalculateUtil.reserveDecimalsByFragment(mEquationLeftValue, RESERVEDECIMALSStatistics));
				break;
			case Flag_EQUATION_X:
				mEquationRightValue = Double.valueOf(getData);
				mCalcStatisticsFragmentBinaryRightET.setText(OtherCalculateUtil.reserveDecimalsByFragment(mEquationRightValue, RESERVEDECIMALSStatistics));
				break;
			}
			Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					String value = xBinaryMapRefentry.getValue();
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView x = (TextView) viewValue.findViewById(xIdKey);
						if (xIdKey == what) {
							double tempX = Double.valueOf(getData);
							mSequenceXBinaryValueMap.put(xIdKey,
									String.valueOf(tempX));
							x.setText(OtherCalculateUtil.reserveDecimalsByFragment(tempX, RESERVEDECIMALSStatistics));
						}
						break;
					}
				}
			}
			// Second pass: the same per-row matching, now for the Y fields.
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> yBinaryMapRef = mSequenceYBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						TextView y = (TextView) viewValue.findViewById(yIdKey);
						if (yIdKey == what) {
							double tempY = Double.valueOf(getData);
							mSequenceYBinaryValueMap.put(yIdKey,
									String.valueOf(tempY));
							y.setText(OtherCalculateUtil.reserveDecimalsByFragment(tempY, RESERVEDECIMALSStatistics));
						}
						break;
					}
				}
			}
		}
	}

	/*
	 * 一元x--选中或是二元
	 */
	private int getselectEffectCfjOrNj() {
		// Returns the id of the first selected row field in the current mode: X fields are checked
		// before Y fields, and -1 means none is selected.
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xMapRef = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xMapRef) {
					Integer xIdKey = xMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView mXEt = (TextView) viewValue
								.findViewById(xIdKey);
						if (mXEt.isSelected()) {
							return xIdKey;
						}
					}
				}
			}
		}
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView x = (TextView) viewValue.findViewById(xIdKey);
						if (x.isSelected()) {
							return xIdKey;
						}
					}
				}
			}
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> yBinaryMapRef = mSequenceYBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						TextView y = (TextView) viewValue.findViewById(yIdKey);
						if (y.isSelected()) {

							return yIdKey;
						}
					}
				}
			}
		}
		return -1;

	}

	/*
	 * 统计x或x-y--处理动态效果
	 */
	private void dynamicselectEffectCfjOrNj(int selectId) {
		// Selects the field with this id and deselects the rest. Selecting a field also empties
		// both keyboards' pending expressions, so a half-built expression does not carry over to
		// the newly chosen field.
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xMapRef = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xMapRef) {
					Integer xIdKey = xMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						// Set for every row visited, so after any selection the next digit
						// replaces the field's shown value.
						isFristInput = true;
						if (selectId == xIdKey) {
							((TextView) viewValue.findViewById(xIdKey))
									.setSelected(true);
							clearBigSubExpressionVar();
							clearSmallSubExpressionVar();
						} else {
							((TextView) viewValue.findViewById(xIdKey))
									.setSelected(false);
						}
					}
				}
			}
		}
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						isFristInput = true;
						if (selectId == xIdKey) {
							((TextView) viewValue.findViewById(xIdKey))
									.setSelected(true);
							clearBigSubExpressionVar();
							clearSmallSubExpressionVar();
						} else {
							((TextView) viewValue.findViewById(xIdKey))
									.setSelected(false);
						}
					}
				}
			}
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> yBinaryMapRef = mSequenceYBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						// The Y pass does not set isFristInput itself; the X pass above has
						// already set it for each row.
						if (selectId == yIdKey) {
							((TextView) viewValue.findViewById(yIdKey))
									.setSelected(true);
							clearBigSubExpressionVar();
							clearSmallSubExpressionVar();
						} else {
							((TextView) viewValue.findViewById(yIdKey))
									.setSelected(false);
						}
					}
				}
			}
		}
	}

	/*
	 * 统计x或x-y--取消选中效果
	 */
	private void cancelDynamicselectEffectCfjOrNj() {
		// Deselects every row field in the current mode without touching the keyboards or the
		// expressions.
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xMapRef = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xMapRef) {
					Integer xIdKey = xMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView mXEt = (TextView) viewValue
								.findViewById(xIdKey);
						mXEt.setSelected(false);
					}
				}
			}
		}
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView x = (TextView) viewValue.findViewById(xIdKey);
						x.setSelected(false);
					}
				}
			}
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> yBinaryMapRef = mSequenceYBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						TextView y = (TextView) viewValue.findViewById(yIdKey);
						y.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * 计算统计结果，返回MStatisticsCol对象
	 */

	private MStatisticsCol getMStatisticsCol(MStatisticsCol pMStatisticsCol) {
		// Wrapper around FinancialCalcUtils.CalcStatistics. Callers assign the result back to
		// their column field.
		return FinancialCalcUtils.CalcStatistics(pMStatisticsCol);
	}

	/**
	 * Appends one item per row to the mode's list, in LinkedHashMap insertion order. New rows are
	 * attached at the end of their parent, so this matches the on-screen order. Callers must clear
	 * the list after use.
	 */
	private void setCalcStatisticsCol() {
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			mCalcStatisticsFragmentMStatisticsCol.setCheckedOne(true);
			mCalcStatisticsFragmentMStatisticsCol.setCheckedTwo(false);
			mCalcStatisticsFragmentMStatisticsCol
					.setCalcEnum(CalcEnum.CALCULATE);
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xMapRef = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xMapRef) {
					String xTextValue = xMapRefentry.getValue();
					Integer xIdKey = xMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						// Each item takes the row's stored full-precision string, not the rounded
						// text shown in the field.
						mCalcStatisticsFragmentMStatisticsItem.setX(Double
								.valueOf(xTextValue));
						break;
					}
				}
				mCalcStatisticsItems.add(mCalcStatisticsFragmentMStatisticsItem);
			}
			mCalcStatisticsFragmentMStatisticsCol
					.setxYItems(mCalcStatisticsItems);
		}

		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			mCalcStatisticsFragmentBinaryMStatisticsCol.setCheckedOne(false);
			mCalcStatisticsFragmentBinaryMStatisticsCol.setCheckedTwo(true);
			// The binary column also receives the last a and b and both equation values, which
			// EQUATION_X and EQUATION_Y solving reads.
			mCalcStatisticsFragmentBinaryMStatisticsCol.setA(aValue);
			mCalcStatisticsFragmentBinaryMStatisticsCol.setB(bValue);
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setEquationX(mEquationRightValue);
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setEquationY(mEquationLeftValue);
			Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				mCalcStatisticsFragmentMStatisticsBinaryItem = new MStatisticsItem();
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					String xTextValue = xBinaryMapRefentry.getValue();
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						mCalcStatisticsFragmentMStatisticsBinaryItem.setX(Double
								.valueOf(xTextValue));
						break;
					}
				}
				Set<Entry<Integer, String>> yBinaryMapRef = mSequenceYBinaryValueMap
						.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					String yTextValue = yBinaryMapRefentry.getValue();
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						mCalcStatisticsFragmentMStatisticsBinaryItem.setY(Double
								.valueOf(yTextValue));
						break;
					}
				}
				mCalcStatisticsBinaryItems
						.add(mCalcStatisticsFragmentMStatisticsBinaryItem);
			}
			mCalcStatisticsFragmentBinaryMStatisticsCol
					.setxYItems(mCalcStatisticsBinaryItems);
		}
	}

	ArrayList<Integer> mBinaryArrayList = new ArrayList<Integer>();

	/**
	 * 动态添加二元布局
	 */
	private void dynamicAddBinaryLayout() {
		// The count is incremented first and the new row shows that number, so the fourth add on a
		// fresh screen shows 4.
		mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary = ++mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary;
		if (mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary == 0) {
			mSequenceXViewMap.clear();
		}
		// Inflating with a parent attaches the row and returns the parent. findViewById then
		// returns the first view with the row layout's id, which is the new row, because earlier
		// rows' roots were given other ids below.
		final View add_Patent = mCalcStatisticsFragmentLayoutInflaterBinary.inflate(
				R.layout.calcin_add_eryuan,
				((ViewGroup) mCalcStatisticsFragmentView
						.findViewById(R.id.ll_calcstatistics_add_control_partent_eryuan)))
				.findViewById(R.id.ll_calcstatistics_parent_eryuan);
		// Renaming the root keeps the next lookup from finding this row again and gives the view
		// map its key.
		add_Patent.setId(OtherCalculateUtil.random());
		final TextView dynamicAddLayoutXuHao = (TextView) add_Patent
				.findViewById(R.id.tv_calcstatistics_xuhao_eryuan);
		final TextView dynamicAddLayoutX = (TextView) add_Patent
				.findViewById(R.id.et_calcstatistics_sequence_x_eryuan);
		final TextView dynamicAddLayoutY = (TextView) add_Patent
				.findViewById(R.id.et_calcstatistics_sequence_y_eryuan);
		final TextView dynamicAddLayoutDel = (TextView) add_Patent
				.findViewById(R.id.tv_calcstatistics_delete_eryuan);

		dynamicAddLayoutXuHao
				.setText(String
						.valueOf(mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary));

		// Every inflated row has the same field ids, so a random id is given to each field to tell
		// rows apart and to key the value maps.
		dynamicAddLayoutX.setId(OtherCalculateUtil.random());
		// The text shows reserveDecimals(0.0) while the map stores "0"; both parse to zero.
		dynamicAddLayoutX.setText(OtherCalculateUtil.reserveDecimals(0.0));
		mSequenceXBinaryValueMap
				.put(dynamicAddLayoutX.getId(), String.valueOf(0));
		// Tapping X selects only this field, loads its shown text into the input and opens or
		// refreshes the keyboard.
		dynamicAddLayoutX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mStatisticsRequset = dynamicAddLayoutX.getId();
				cancelSelectAll();
				dynamicselectEffectCfjOrNj(mStatisticsRequset);
				inputExpression = new StringBuilder(String
						.valueOf(dynamicAddLayoutX.getText()));
				setBigOrSmallKeyBoard(true, inputExpression);
			}
		});
		dynamicAddLayoutY.setId(OtherCalculateUtil.random());
		dynamicAddLayoutY.setText(OtherCalculateUtil.reserveDecimals(0.0));
		mSequenceYBinaryValueMap
				.put(dynamicAddLayoutY.getId(), String.valueOf(0));
		dynamicAddLayoutY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mStatisticsRequset = dynamicAddLayoutY.getId();
				cancelSelectAll();
				dynamicselectEffectCfjOrNj(mStatisticsRequset);
				inputExpression = new StringBuilder(String
						.valueOf(dynamicAddLayoutY.getText()));
				setBigOrSmallKeyBoard(true, inputExpression);
			}
		});
		mSequenceXYViewMap.put(add_Patent.getId(), add_Patent);
		dynamicAddLayoutDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete example: with rows 1 to 5, deleting row 2 drops the count to 4 and
				// renumbers rows 3, 4 and 5 to 2, 3 and 4, so the next add shows 5.
				mSequenceXBinaryValueMap.remove(dynamicAddLayoutX.getId());
				mSequenceYBinaryValueMap.remove(dynamicAddLayoutY.getId());
				mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary--;
				mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary= 
				mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary;
				int deleteLayoutXuHao = Integer
						.parseInt(dynamicAddLayoutXuHao.getText().toString());
				// The row is removed through the iterator, so the key set is never changed by any
				// other path while the loop walks it.
				Iterator<Integer> it = mSequenceXYViewMap.keySet().iterator();
				while (it.hasNext()) {
					Integer key = it.next();
					if (key == add_Patent.getId()) {
						it.remove();
					}
				}
				// The view is removed from the screen after its map entry is gone, so the
				// renumbering loop only visits rows that remain.
				mCalcStatisticsFragmentAddcontrolPartentBinary
						.removeView(add_Patent);
				Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
				for (Entry<Integer, View> entry : map) {
					View viewValue = entry.getValue();
					Integer key = entry.getKey();
					TextView xuhaoItemTV = (TextView) viewValue
							.findViewById(R.id.tv_calcstatistics_xuhao_eryuan);
					int zhengshiXuHao = Integer.parseInt(xuhaoItemTV.getText()
							.toString());
					if (zhengshiXuHao > deleteLayoutXuHao) {
						xuhaoItemTV.setText((zhengshiXuHao - 1) + "");
					}
				}
			}
		});
	}

	/**
	 * These are the ids already given to unitary rows. The list is passed to getUniqueRandom
	 * and renewed on reset.
	 */
	ArrayList<Integer> mUnitaryArrayList = new ArrayList<Integer>();

	/**
	 * 动态添加一元布局
	 */
	private void dynamicAddUnitaryLayout() {
		// One-variable mirror of dynamicAddBinaryLayout, with one X field per row.
		mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary = ++mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary;
		if (mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary == 0) {
			mSequenceXViewMap.clear();
		}
		final View add_Patent = mCalcStatisticsFragmentLayoutInflaterUnitary
				.inflate(
						R.layout.calcstatistics_add_yiyuan,
						((ViewGroup) mCalcStatisticsFragmentView
								.findViewById(R.id.ll_calcstatistics_add_control_partent)))
				.findViewById(R.id.ll_calcstatistics_parent_yiyuan);

		// The row id comes from getUniqueRandom, given the ids already used, and is then recorded
		// in that same list.
		int add_PatentId = OtherCalculateUtil.getUniqueRandom(mUnitaryArrayList);
		add_Patent.setId(add_PatentId);
		mUnitaryArrayList.add(add_PatentId);


		final TextView dynamicAddLayoutXuHao = (TextView) add_Patent
				.findViewById(R.id.tv_calcstatistics_xuhao_yiyuan);
		final TextView dynamicAddLayoutX = (TextView) add_Patent
				.findViewById(R.id.et_calcstatistics_sequence_x_yiyuan);
		final TextView dynamicAddLayoutDel = (TextView) add_Patent
				.findViewById(R.id.tv_calcstatistics_delete_yiyuan);

		dynamicAddLayoutXuHao
				.setText(String
						.valueOf(mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary));

		// The X field id comes from random, unlike the row id above.
		dynamicAddLayoutX.setId(OtherCalculateUtil.random());
		dynamicAddLayoutX.setText(OtherCalculateUtil.reserveDecimals(0.0));
		mSequenceXValueMap
				.put(dynamicAddLayoutX.getId(), String.valueOf(0));
		
		dynamicAddLayoutX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mStatisticsRequset = dynamicAddLayoutX.getId();
				cancelSelectAll();
				dynamicselectEffectCfjOrNj(mStatisticsRequset);
				inputExpression = new StringBuilder(String
						.valueOf(dynamicAddLayoutX.getText()));// 一元
				setBigOrSmallKeyBoard(true, inputExpression);
			}
		});

		// Registered only after the field's value entry exists, so every row in the view map has a
		// value to read.
		mSequenceXViewMap.put(add_Patent.getId(), add_Patent);
		dynamicAddLayoutDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete handler mirrors the binary one; here only the X value entry has to
				// go.
				mSequenceXValueMap.remove(dynamicAddLayoutX.getId());
				mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary--;
				mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary = 
				mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary;
				int deleteLayoutXuHao = Integer
						.parseInt(dynamicAddLayoutXuHao.getText().toString());
				Iterator<Integer> it = mSequenceXViewMap.keySet().iterator();
				while (it.hasNext()) {
					Integer key = it.next();
					if (key == add_Patent.getId()) {
						it.remove();
					}
				}
				mCalcStatisticsFragmentAddcontrolPartent.removeView(add_Patent);
				Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
				for (Entry<Integer, View> entry : map) {
					View viewValue = entry.getValue();
					TextView xuhaoItemTV = (TextView) viewValue
							.findViewById(R.id.tv_calcstatistics_xuhao_yiyuan);
					int zhengshiXuHao = Integer.parseInt(xuhaoItemTV.getText()
							.toString());
					if (zhengshiXuHao > deleteLayoutXuHao) {
						xuhaoItemTV.setText((zhengshiXuHao - 1) + "");
					}
				}
			}
		});
	}

	/**
	 * 按保留小数位刷新显示
	 */
	private void setEditText() {
		
		// Redraws from stored doubles and value strings. The display text is never read back, so
		// changing the place count always starts from full values. Unitary results and rows are
		// redrawn only in unitary mode; a, b and the equation fields always; binary results and
		// rows only in binary mode.
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			mCalcStatisticsFragmentAvgValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(AvgValue, 
					RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentSampleStandarDeviation.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(
					sampleStandarDeviationValue, 
					RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentPopulationStandarDeviation.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(
					populationStandarDeviationValue, 
					RESERVEDECIMALSStatistics));
			
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xTextValueMap = mSequenceXValueMap
						.entrySet();
				for (Entry<Integer, String> xMapRefentry : xTextValueMap) {
					String xTextValue = xMapRefentry.getValue();
					Integer xIdKey = xMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView xEt = (TextView) viewValue
								.findViewById(xIdKey);
						// Parses the map string again at each redraw; the rounded text is only for
						// display.
						xEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(
								Double.valueOf(xTextValue), 
								RESERVEDECIMALSStatistics));
						break;
					}
				}
			}
		}
		mCalcStatisticsFragmentBinaryAValue.setText(
				OtherCalculateUtil.reserveDecimalsByFragment(aValue, RESERVEDECIMALSStatistics));
		mCalcStatisticsFragmentBinaryBValue.setText(
				OtherCalculateUtil.reserveDecimalsByFragment(bValue, RESERVEDECIMALSStatistics));
		mCalcStatisticsFragmentBinaryLeftET.setText(
				OtherCalculateUtil.reserveDecimalsByFragment(mEquationLeftValue, 
				RESERVEDECIMALSStatistics));
		mCalcStatisticsFragmentBinaryRightET.setText(
				OtherCalculateUtil.reserveDecimalsByFragment(mEquationRightValue, 
				RESERVEDECIMALSStatistics));
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			mCalcStatisticsFragmentBinaryAVGValueX.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(aVGValueX, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinaryAVGValueY.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(aVGValueY, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinarySXValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(sXValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinarySYValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(sYValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinaryOXValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(oxValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinaryOYValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(oyValue, RESERVEDECIMALSStatistics));
			mCalcStatisticsFragmentBinaryCoefficientValue.setText(
					OtherCalculateUtil.reserveDecimalsByFragment(coefficientValue, 
					RESERVEDECIMALSStatistics));
			Set<Entry<Integer, View>> mapXY = mSequenceXYViewMap.entrySet();
			for (Entry<Integer, View> entry : mapXY) {
				View viewValue = entry.getValue();
				Set<Entry<Integer, String>> xBinaryMapRef = mSequenceXBinaryValueMap.entrySet();
				for (Entry<Integer, String> xBinaryMapRefentry : xBinaryMapRef) {
					String xTextValue = xBinaryMapRefentry.getValue();
					Integer xIdKey = xBinaryMapRefentry.getKey();
					if (viewValue.findViewById(xIdKey) instanceof TextView) {
						TextView x = (TextView) viewValue
								.findViewById(xIdKey);
						x.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf
								(xTextValue), RESERVEDECIMALSStatistics));
						break;
					}
				}
				Set<Entry<Integer, String>> yBinaryMapRef = 
						mSequenceYBinaryValueMap.entrySet();
				for (Entry<Integer, String> yBinaryMapRefentry : yBinaryMapRef) {
					String yTextValue = yBinaryMapRefentry.getValue();
					Integer yIdKey = yBinaryMapRefentry.getKey();
					if (viewValue.findViewById(yIdKey) instanceof TextView) {
						TextView y = (TextView) viewValue
								.findViewById(yIdKey);
						y.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf
								(yTextValue), RESERVEDECIMALSStatistics));
						break;
					}
				}
			}
		}

	}

	/**
	 * 小数位加一，最多4位
	 */
	private void addEcimals() {
		// RESERVEDECIMALSStatistics is a static field of OtherCalculateUtil, so the setting is
		// shared. Starting from 2, presses give 3 and then 4, after which it stays 4.
		if (RESERVEDECIMALSStatistics != 4) {
			RESERVEDECIMALSStatistics++;
		}
		setEditText();
	}

	/**
	 * 小数位减一，最少0位
	 */
	private void minus() {
		// Steps down until 0 and stays there; the redraw that follows uses the new count.
		if (RESERVEDECIMALSStatistics != 0) {
			RESERVEDECIMALSStatistics--;
		}
		setEditText();
	}

	/**
	 * 重置统计功能
	 * 
	 */
	public void resetStatistics() {
		// Sets the decimal count back to 2, clears every result and value, and replaces the rows
		// of both modes with five fresh rows each.
		RESERVEDECIMALSStatistics = 2;
		// showUnitaryUI checks the unitary button, so the one-variable branch below always runs
		// and the screen ends in that mode.
		showUnitaryUI();
		// 一元
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			mCalcStatisticsFragmentMStatisticsCol = null;
			mCalcStatisticsFragmentMStatisticsCol = new MStatisticsCol();
			// Counters go back to 0 so the five new rows are numbered 1 to 5.
			mCalcStatisticsFragmentDynamicAddLayoutSetIdCountUnitary = 0;
			mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountUnitary = 1;
			mCalcStatisticsFragmentAvgValue.setText(
					OtherCalculateUtil.reserveDecimals(0.00));
			mCalcStatisticsFragmentSampleStandarDeviation.setText(
					OtherCalculateUtil.reserveDecimals(0.00));
			mCalcStatisticsFragmentPopulationStandarDeviation.setText(
					OtherCalculateUtil.reserveDecimals(0.00));
			AvgValue = 0.00;
			sampleStandarDeviationValue = 0.00;
			populationStandarDeviationValue = 0.00;
			mSequenceXValueMap = null;
			mSequenceXValueMap = new LinkedHashMap<Integer, String>();
			Set<Entry<Integer, View>> map = mSequenceXViewMap.entrySet();
			for (Entry<Integer, View> entry : map) {
				View viewValue = entry.getValue();
				// Views are removed from the parent before the map is replaced; otherwise they
				// would stay on screen with no entries behind them.
				mCalcStatisticsFragmentAddcontrolPartent.removeView(viewValue);
			}
			mSequenceXViewMap = null;
			mSequenceXViewMap = new LinkedHashMap<Integer, View>();
			// A new id list lets getUniqueRandom start over, because every row that used the old
			// ids is gone.
			mUnitaryArrayList = null;
			mUnitaryArrayList = new ArrayList<Integer>();
			for (int i = 0; i < 5; i++) {
				dynamicAddUnitaryLayout();
			}

		}
		// 二元
		mCalcStatisticsFragmentBinaryMStatisticsCol = null;
		mCalcStatisticsFragmentBinaryMStatisticsCol = new MStatisticsCol();
		// The binary counters are reset without regard to the mode, just before the binary rows
		// are rebuilt.
		mCalcStatisticsFragmentDynamicAddLayoutSetIdCountBinary = 0;
		mCalcStatisticsFragmentTempDynamicAddLayoutSetIdCountBinary = 1;

		mCalcStatisticsFragmentBinaryAVGValueX.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryAVGValueY.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinarySXValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinarySYValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryOXValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryOYValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryCoefficientValue
				.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryAValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryBValue.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryLeftET.setText(OtherCalculateUtil.reserveDecimals(0.00));
		mCalcStatisticsFragmentBinaryRightET.setText(OtherCalculateUtil.reserveDecimals(0.00));

		mSequenceXBinaryValueMap = null;
		mSequenceXBinaryValueMap = new LinkedHashMap<Integer, String>();
		mSequenceYBinaryValueMap = null;
		mSequenceYBinaryValueMap = new LinkedHashMap<Integer, String>();
		aVGValueX = 0.00;
		aVGValueY = 0.00;
		sXValue = 0.00;
		sYValue = 0.00;
		oxValue = 0.00;
		oyValue = 0.00;
		coefficientValue = 0.00;
		aValue = 0.00;
		bValue = 0.00;
		mEquationLeftValue = 0.00;
		mEquationRightValue = 0.00;
		// Removes the binary rows from their parent before the map is replaced, as with the
		// unitary rows.
		Set<Entry<Integer, View>> map = mSequenceXYViewMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			mCalcStatisticsFragmentAddcontrolPartentBinary
					.removeView(viewValue);
		}
		mSequenceXYViewMap = null;
		mSequenceXYViewMap = new LinkedHashMap<Integer, View>();
		for (int i = 0; i < 5; i++) {
			dynamicAddBinaryLayout();
		}
		// Redraws everything at the reset place count of 2.
		setEditText();
		// Also clears all selections and restores the spacer to the small-keyboard height.
		closeStatisticsKeyBoard();

	}

	/**
	 * Pseudo-id that makes ShowGetValueTv and setTextView route a value to the left equation
	 * field.
	 */
	private static final int Flag_EQUATION_Y = 7000;
	/**
	 * Pseudo-id for the right equation field, used like Flag_EQUATION_Y.
	 */
	private static final int Flag_EQUATION_X = 7001;

	/**
	 * Static copy of BigKeyBoardUtils.tempYRoot, updated by the root-power key.
	 */
	private static String tempYRoot = "";

	/**
	 * Clears the target mode's item list before showing it, so the next computation starts from an
	 * empty list.
	 */
	private void showUnitaryOrBinaryUI() {
		Log.v(TAG, "showUnitaryOrBinaryUI ");
		if (mCalcStatisticsFragmentUnitaryRB.isChecked()) {
			mCalcStatisticsItems.clear();
			showUnitaryUI();
		}
		if (mCalcStatisticsFragmentBinaryRB.isChecked()) {
			mCalcStatisticsBinaryItems.clear();
			showBinaryUI();
			Log.v(TAG, "mCalcStatisticsFragmentBinaryRB mCalcStatisticsFragmentBinaryRB");
		}
	}

	/**
	 * setEditText runs before the radio buttons are set, so it draws for whichever button is
	 * checked at that moment; the visibility changes follow.
	 */
	private void showUnitaryUI() {
		setEditText();
		mCalcStatisticsFragmentUnitaryRB.setChecked(true);
		mCalcStatisticsFragmentBinaryRB.setChecked(false);
		mCalcYiYuanOutSideLL.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentUnitarySV.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentAddcontrolPartent.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentStatisticsResult.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentUnitaryGuding.setVisibility(View.VISIBLE);

		mCalcErYuanOutSideLL.setVisibility(View.GONE);
		mCalcStatisticsFragmentLLBinarySeqXY.setVisibility(View.GONE);
		mCalcStatisticsFragmentBinarySV.setVisibility(View.GONE);
		mCalcStatisticsFragmentAddcontrolPartentBinary
				.setVisibility(View.GONE);
		mCalcStatisticsFragmentStatisticsResultBinary
				.setVisibility(View.GONE);
		mCalcStatisticsFragmentStatisticsResultBinaryEquation
				.setVisibility(View.GONE);
	}

	/**
	 * Binary counterpart of showUnitaryUI. Only visibility and checked state change, so the rows
	 * of both modes keep their values.
	 */
	private void showBinaryUI() {
		setEditText();
		mCalcStatisticsFragmentUnitaryRB.setChecked(false);
		mCalcStatisticsFragmentBinaryRB.setChecked(true);
		mCalcYiYuanOutSideLL.setVisibility(View.GONE);
		mCalcStatisticsFragmentUnitarySV.setVisibility(View.GONE);
		mCalcStatisticsFragmentAddcontrolPartent.setVisibility(View.GONE);
		mCalcStatisticsFragmentStatisticsResult.setVisibility(View.GONE);
		mCalcStatisticsFragmentUnitaryGuding.setVisibility(View.GONE);

		mCalcErYuanOutSideLL.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentLLBinarySeqXY.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentBinarySV.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentAddcontrolPartentBinary
				.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentStatisticsResultBinary.setVisibility(View.VISIBLE);
		mCalcStatisticsFragmentStatisticsResultBinaryEquation
				.setVisibility(View.VISIBLE);

	}

	/**
	 * 关闭统计键盘
	 */
	public void closeStatisticsKeyBoard() {
		// Public close that, unlike closeSmallOrBigKeyBoard, also clears row-field selection and
		// restores the spacer to smalladdsv.
		cancelSelectAll();
		cancelDynamicselectEffectCfjOrNj();
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
				getActivity(), mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
				getActivity(), mLLADDSV);
		clearKeyBoardVar();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV
				.getLayoutParams();
		linearParams.height = (int) getActivity().getResources().getDimension(
				R.dimen.smalladdsv);
	}

	/**
	 * 清空数据
	 */
	private void clearKeyBoardVar() {
		// Resets the input to "0" rather than empty, empties both expressions, sets all four
		// displays to 0, and clears both opposite flags.
		inputExpression = null;
		inputExpression = new StringBuilder("0");
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
		mBaseFragmentInputExpressionTv.setText("0");
		mBigBaseFragmentExpressionTv.setText("0");
		mBigBaseFragmentInputExpressionTv.setText("0");
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}

	/*
	 * 大键盘输入：将数字或小数点拼接到当前输入后
	 */
	private void showInputExpression(String pNumber) {
		// Big-keyboard append. A "." on empty input becomes "0.". A lone "0" is replaced by a
		// digit, so "0" then 7 gives "7". A "." is appended only while calSymbolArisenCount finds
		// no dot, so a second dot is ignored.
		if (pNumber.equals(".") && inputExpression.length() == 0) {
			inputExpression.append("0.");
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
		} else {
			// 判断：当前输入是否只有"0"，是，且输入的不是“.”，就替换
			if (new String(inputExpression).startsWith("0")
					&& inputExpression.length() == 1 && !pNumber.equals(".")) {
				inputExpression = null;
				inputExpression = new StringBuilder();
			}
			// 判断：点的次数，第一次符合拼接，第二次不符合，不拼接
			if (pNumber
					.equals(".")
					&& OtherCalculateUtil.calSymbolArisenCount(
							new String(inputExpression), '.') < 1) {
				inputExpression.append(".");
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			}
			if (!pNumber.equals(".")) {
				this.inputExpression.append(pNumber);
				mBigBaseFragmentInputExpressionTv.setText(new String(
						this.inputExpression));
			}
		}

	}

}
