/*
 * Lets the user set a pickup address, a pickup time and a return address for an order, then
 * confirms the order. initData parses the cart JSON from the arguments and requests an order
 * preview; the preview callback stores settingModel and cityId, then fills both address panels and
 * the amount. Tapping an address panel opens AddressListActivity with type 1 (pickup) or 2
 * (return); onReceiveData takes the chosen address JSON or a refresh flag that repeats the
 * preview. The time row loads time slots into a TimePickerDialog whose choice fills the fetch
 * fields, and submitOrder sends those fields with the contact ids to ConfirmOrderRequester. The
 * time picker and submit do nothing until a preview has set settingModel.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ClothesTimeApi;
import com.ixvoro.android.beststore.api.ConfirmOrderRequester;
import com.ixvoro.android.beststore.api.OrderPreviewApi;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.YlxConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTiemModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTimeChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTimeGrandsonModel;
import com.ixvoro.android.beststore.model.response.YlxSettingToHomeModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.DateUtil;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.widget.TimePickerDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves the five address and time rows and the next-step button; the toolbar uses its
 * own listener.
 */
public class YlxToHomeDetailActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.activity_to_home_detail_toolbar)
	Toolbar toolbar;
	@Bind(R.id.activity_to_home_detail_ll_no_address)
	LinearLayout llNoAddress;
	@Bind(R.id.activity_to_home_detail_tv_name)
	TextView tvName;
	@Bind(R.id.activity_to_home_detail_tv_phone)
	TextView tvPhone;
	@Bind(R.id.activity_to_home_detail_tv_address_detail)
	TextView tvAddressDetail;
	@Bind(R.id.activity_to_home_detail_ll_have_address)
	LinearLayout llHaveAddress;
	@Bind(R.id.activity_to_home_detail_tv_time)
	TextView tvTime;
	@Bind(R.id.activity_to_home_detail_ll_select_time)
	LinearLayout llSelectTime;
	@Bind(R.id.activity_to_home_detail_ll_get_back_address)
	LinearLayout llGetBackAddress;
	@Bind(R.id.activity_to_home_detail_tv_get_back_name)
	TextView tvGetBackName;
	@Bind(R.id.activity_to_home_detail_tv_get_back_phone)
	TextView tvGetBackPhone;
	@Bind(R.id.activity_to_home_detail_tv_get_back_detail_address)
	TextView tvGetBackDetailAddress;
	@Bind(R.id.activity_to_home_detail_ll_get_back_have_address)
	LinearLayout llGetBackHaveAddress;
	@Bind(R.id.activity_to_home_detail_tv_order_amount)
	TextView tvOrderAmount;
	@Bind(R.id.activity_to_home_detail_tv_next_step)
	TextView tvNextStep;
	@Bind(R.id.activity_to_home_detail_tv_service_time)
	TextView tvServiceTime;
	@Bind(R.id.activity_to_home_detail_tv_no_address)
	TextView tvNoAddress;

	/**
	 * Shown when each request starts, and hidden in that request's success and error callbacks.
	 */
	private WaitingView waitingView;
	/**
	 * The current pickup and return addresses. They come from the preview when it marks an address
	 * available, or from an address chosen in the list.
	 */
	private AddressRequestModel fetchAddress;
	private AddressRequestModel deliverAddress;
	/**
	 * 1:取衣
	 * 2：送回
	 */
	private int addressType;
	/**
	 * Preview result. It gates showTimePicker and submitOrder and supplies cityId, deliverMode,
	 * skuList and totalSkuAmount to the confirm request.
	 */
	private YlxSettingToHomeModel settingModel;
	/**
	 * Cart parsed from the "model" argument, kept so a refresh can repeat the same preview
	 * request.
	 */
	private YlxGetCartInfosModel cartInfo;
	private String cityName;

	/**
	 * Left-column labels of the time picker, in server order, each shaped "dateStr(weekDay)".
	 */
	private ArrayList<String> timeOptions = new ArrayList<>();

	/**
	 * Stays 0 until a preview succeeds; a refresh sends this value rather than cartInfo.cityId.
	 */
	long cityId = 0;
	/**
	 * -1 unless the arguments carry "deliverMode"; it is passed to every preview request.
	 */
	int deliverMode = -1;
	String placeholder = "";
	List<YlxGetCartInfosChildModel> cartItems = null;
	/**
	 * The four time fields stay 0 or null until a slot is confirmed in the picker, and submitOrder
	 * sends them as they are.
	 */
	private long fetchEnd;
	private long fetchStart;
	private long deliverTime;
	private long deliverContactId;
	private String fetchTime;
	private long fetchContactId;

	/**
	 * isFormValid reads the three watched TextViews, so beforeTextChanged still sees the old text;
	 * the state left after a change comes from afterTextChanged, which sees the new text. Each
	 * callback sets selected and clickable together so the look and the behaviour of the next-step
	 * button stay in step.
	 */
	private TextWatcher formWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (isFormValid()) {
				tvNextStep.setSelected(true);
				tvNextStep.setClickable(true);
			} else {
				tvNextStep.setSelected(false);
				tvNextStep.setClickable(false);
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (isFormValid()) {
				tvNextStep.setSelected(true);
				tvNextStep.setClickable(true);
			} else {
				tvNextStep.setSelected(false);
				tvNextStep.setClickable(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isFormValid()) {
				tvNextStep.setSelected(true);
				tvNextStep.setClickable(true);
			} else {
				tvNextStep.setSelected(false);
				tvNextStep.setClickable(false);
			}
		}
	};
	/**
	 * A null model is ignored. Otherwise cityId and settingModel are stored before the panels are
	 * filled, so taps that come after the preview use the new city.
	 */
	OrderPreviewApi.OrderPreviewListener deliverFeeCallback = new OrderPreviewApi.OrderPreviewListener() {
		@Override
		public void onSuccess(final YlxSettingToHomeModel model) {
			if (model != null) {
				cityId = model.cityId;
				waitingView.hide();
				settingModel = model;
				AddressRequestModel fetchInfo = model.fetchInfo;
				AddressRequestModel deliverInfo = model.deliverInfo;
				showAddresses(fetchInfo, deliverInfo, model);
			}
		}

		@Override
		public void onError(String message) {
			waitingView.hide();
			CommonTools.showToast(message);
		}
	};
	/**
	 * When the model is null, the confirm screen still opens, with a bundle that has no
	 * "orderModel".
	 */
	ConfirmOrderRequester.ResultListener confirmCallback = new ConfirmOrderRequester.ResultListener() {
		@Override
		public void onSuccess(YlxConfirmOrderModel model) {
			waitingView.hide();
			Bundle bundle = new Bundle();
			if (model != null) {
				// The model travels as a JSON string under "orderModel" rather than as an object
				// in the Bundle.
				String json = JsonUtil.toJson(model);
				bundle.putString("orderModel", json);
			}
			ActivityStack.getInstance().startActivityOrBackTo(YlxConfrimOrderActivity.class, false, bundle);
		}

		@Override
		public void onError(String message) {
			waitingView.hide();
			CommonTools.showToast(message);
		}
	};

	/**
	 * setContentView must come before ButterKnife.bind, which must come before initView, because
	 * initView uses the bound fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_home_detail);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * setOnClickListener also makes tvNextStep clickable, so it stays clickable until formWatcher
	 * first runs.
	 */
	private void initView() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.getInstance().finishTopActivity();
			}
		});
		waitingView = new WaitingView(this);
		llNoAddress.setOnClickListener(this);
		llHaveAddress.setOnClickListener(this);
		llSelectTime.setOnClickListener(this);
		llGetBackAddress.setOnClickListener(this);
		llGetBackHaveAddress.setOnClickListener(this);
		tvNextStep.setOnClickListener(this);
		// Watches only the three TextViews that isFormValid reads.
		tvName.addTextChangedListener(formWatcher);
		tvTime.addTextChangedListener(formWatcher);
		tvGetBackName.addTextChangedListener(formWatcher);
	}

	@Override
	public void initData(Bundle arguments) {
		if (arguments != null) {
			if (arguments.containsKey("deliverMode")) {
				deliverMode = arguments.getInt("deliverMode");
			}
			if (arguments.containsKey("cityName")) {
				cityName = arguments.getString("cityName");
			}
			if (arguments.containsKey("model")) {
				String json = arguments.getString("model");
				try {
					YlxGetCartInfosModel model = JsonUtil.fromJson(json,YlxGetCartInfosModel.class);
					OrderPreviewApi api = new OrderPreviewApi(deliverFeeCallback);
					api.previewOrder(model.amount, model.cityId, model.deliverFee, deliverMode, model.itemCount, model.skuList,
							model.postageAmount, model.totalSkuAmount);
					cartInfo = model;
					// Shown after the request is issued; deliverFeeCallback hides it.
					waitingView.show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * An address counts only when it is non-null and available == 1. Otherwise the "no address"
	 * panel is shown, and the stored address and contact id keep their earlier values. The
	 * parameters shadow the fields, so the fields change only through the explicit this.
	 * assignments.
	 */
	private void showAddresses(AddressRequestModel fetchAddress, AddressRequestModel deliverAddress, YlxSettingToHomeModel model) {
		if (fetchAddress != null && fetchAddress.available == 1) {
			//可用
			fetchContactId = fetchAddress.contactId;
			this.fetchAddress = fetchAddress;
			llNoAddress.setVisibility(View.GONE);
			llHaveAddress.setVisibility(View.VISIBLE);
			tvName.setText(fetchAddress.receiver);
			tvPhone.setText(fetchAddress.mobilePhone);
			// The parts are joined with no separator; for example city "A", county "B", street
			// "C", formatAddress "D" and addressName "E" give "ABCDE".
			tvAddressDetail.setText(fetchAddress.city + fetchAddress.county + fetchAddress.street + fetchAddress.formatAddress + fetchAddress.addressName);
		} else {
			//地址不可用 仍然是无地址的状态
			llNoAddress.setVisibility(View.VISIBLE);
			llHaveAddress.setVisibility(View.GONE);
		}
		// Prepending "" turns the amount into text, so setText never takes a numeric amount as a
		// resource id.
		tvOrderAmount.setText("" + model.totalSkuAmount);
		// This local String shadows the long field deliverTime, which it does not change. A
		// non-empty server value replaces the time prompt; an empty one leaves the prompt in
		// place.
		String deliverTime = model.deliverTime;
		if (!StringUtil.isEmpty(deliverTime)) {
			tvTime.setText(deliverTime);
		}

		if (deliverAddress != null && deliverAddress.available == 1) {
			//地址可用
			this.deliverAddress = deliverAddress;
			deliverContactId = deliverAddress.contactId;
			llGetBackAddress.setVisibility(View.GONE);
			llGetBackHaveAddress.setVisibility(View.VISIBLE);
			tvGetBackName.setText(deliverAddress.receiver);
			tvGetBackPhone.setText(deliverAddress.mobilePhone);
			tvGetBackDetailAddress.setText(deliverAddress.city + deliverAddress.county + deliverAddress.street + deliverAddress.formatAddress + deliverAddress.addressName);
		} else {
			//地址不可用 仍然是无地址的状态
			llGetBackAddress.setVisibility(View.VISIBLE);
			llGetBackHaveAddress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceiveData(HashMap<String, Object> result) {
		if (result != null) {
			if (result.containsKey("address")) {
				String json = (String) result.get("address");
				if (result.containsKey("type")) {
					// The value is cast to Integer and unboxed, so it must be stored as an Integer
					// in the map.
					addressType = (Integer) result.get("type");
					if (addressType == 1) {
						//取衣地址
						try {
							fetchAddress = JsonUtil.fromJson(json,AddressRequestModel.class);
						} catch (IOException e) {
							e.printStackTrace();
						}
						fetchContactId = fetchAddress.contactId;
						llNoAddress.setVisibility(View.GONE);
						llHaveAddress.setVisibility(View.VISIBLE);
						tvName.setText(fetchAddress.receiver);
						tvPhone.setText(fetchAddress.mobilePhone);
						// This text joins city, county, street and addressName; unlike
						// showAddresses, it leaves out formatAddress.
						tvAddressDetail.setText(fetchAddress.city + fetchAddress.county + fetchAddress.street + fetchAddress.addressName);
					} else if (addressType == 2) {
						try {
							//送回地址
							deliverAddress = JsonUtil.fromJson(json,AddressRequestModel.class);
						} catch (IOException e) {
							e.printStackTrace();
						}
						deliverContactId = deliverAddress.contactId;
						llGetBackAddress.setVisibility(View.GONE);
						llGetBackHaveAddress.setVisibility(View.VISIBLE);
						tvGetBackName.setText(deliverAddress.receiver);
						tvGetBackPhone.setText(deliverAddress.mobilePhone);
						tvGetBackDetailAddress.setText(deliverAddress.city + deliverAddress.county + deliverAddress.street + deliverAddress.addressName);

					}
				}
			}
			// Repeats the preview with the cart fields and the cityId from the last preview, and
			// is skipped when no cart was parsed.
			if (result.containsKey("refresh")) {
				OrderPreviewApi api = new OrderPreviewApi(deliverFeeCallback);
				if (cartInfo != null) {
					api.previewOrder(cartInfo.amount, cityId, cartInfo.deliverFee, deliverMode, cartInfo.itemCount, cartInfo.skuList,
							cartInfo.postageAmount, cartInfo.totalSkuAmount);
					waitingView.show();
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		ActivityStack.getInstance().finishTopActivity();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.activity_to_home_detail_tv_next_step:
			submitOrder();
			break;
		case R.id.activity_to_home_detail_ll_select_time:
			showTimePicker();
			break;
		case R.id.activity_to_home_detail_ll_no_address:
			//无地址 取衣地址
			bundle = new Bundle();
			bundle.putBoolean("chooseAddress", true);
			bundle.putString("cityName", cityName);//城市名
			bundle.putInt("type", 1);//1:select contact for fetch 2:select contact for deliver
			ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
			break;
		case R.id.activity_to_home_detail_ll_get_back_address:
			bundle = new Bundle();
			bundle.putBoolean("chooseAddress", true);
			bundle.putString("cityName", cityName);//城市名
			bundle.putInt("type", 2);//1:select contact for fetch 2:select contact for deliver
			ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
			break;
		case R.id.activity_to_home_detail_ll_have_address:
			bundle = new Bundle();
			bundle.putBoolean("chooseAddress", true);
			bundle.putString("cityName", cityName);//城市名
			bundle.putInt("type", 1);//1:select contact for fetch 2:select contact for deliver
			if (fetchAddress != null) {
				bundle.putLong("addressId", fetchAddress.contactId);
			}
			ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
			break;
		case R.id.activity_to_home_detail_ll_get_back_have_address:
			bundle = new Bundle();
			bundle.putBoolean("chooseAddress", true);
			bundle.putString("cityName", cityName);//城市名
			bundle.putInt("type", 2);//1:select contact for fetch 2:select contact for deliver
			if (deliverAddress != null) {
				bundle.putLong("addressId", deliverAddress.contactId);
			}
			ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 确认订单
	 */
	private void submitOrder() {
		if (llNoAddress.getVisibility() == View.VISIBLE) {
			CommonTools.showToast("请选择上门取衣地址");
			return;
		}
		// Trimmed before comparing, so surrounding spaces do not hide the prompt text.
		String name = tvTime.getText().toString().trim();
		if (name.equals("请选择取衣时间")) {
			CommonTools.showToast("请选择取衣时间 ");
			return;
		}
		if (llGetBackAddress.getVisibility() == View.VISIBLE) {
			CommonTools.showToast("请选择洗后送回地址");
			return;
		}
		ConfirmOrderRequester requester = new ConfirmOrderRequester(confirmCallback);
		HashMap<String, Object> confirmParams = new HashMap<>();
		if (settingModel != null && fetchAddress != null) {
			confirmParams.put("cityId", settingModel.cityId);
			confirmParams.put("deliverContactId", deliverContactId);
			confirmParams.put("fetchContactId", fetchContactId);
			confirmParams.put("deliverMode", settingModel.deliverMode);
			confirmParams.put("deliverTime", deliverTime);
			confirmParams.put("fetchEnd", fetchEnd);
			confirmParams.put("fetchStart", fetchStart);
			confirmParams.put("fetchTime", fetchTime);
			confirmParams.put("skuList", settingModel.skuList);
			confirmParams.put("totalSkuAmount", settingModel.totalSkuAmount);
			requester.confirmOrder(confirmParams);
			waitingView.show();
		}

	}

	/**
	 * 根据界面显示判断订单是否有效
	 */
	private boolean isFormValid() {
		boolean isValid = true;
		String receiverName = tvName.getText().toString().trim();
		String fetchTime = tvTime.getText().toString().trim();
		String deliverName = tvGetBackName.getText().toString().trim();
		if (StringUtil.isEmpty(receiverName) || fetchTime.equals("请选择取衣时间") || StringUtil.isEmpty(deliverName)) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Both collections are cleared first so that opening the picker again does not add to the old
	 * slots. Labels are the keys into timeSlotMap, so two days with the same label keep only the
	 * last slot list, while timeOptions lists both. With a null model or an empty list, no dialog
	 * is shown.
	 */
	ClothesTimeApi.ClothesTimeListener clothesTimeCallback = new ClothesTimeApi.ClothesTimeListener() {
		@Override
		public void onSuccess(YlxGetClothesTiemModel model) {
			waitingView.hide();
			timeOptions.clear();
			timeSlotMap.clear();
			if (model != null) {
				final TimePickerDialog timePicker = new TimePickerDialog();
				List<YlxGetClothesTimeChildModel> timeList = model.timeWheelList;
				if (timeList != null && !timeList.isEmpty()) {
					int size = timeList.size();
					for (int i = 0; i < size; i++) {
						YlxGetClothesTimeChildModel item = timeList.get(i);
						String dateWeekDay = item.dateStr + "(" + item.weekDay + ")";
						timeOptions.add(dateWeekDay);
						timeSlotMap.put(dateWeekDay, item.timeList);
						// The same map object is passed on each pass, so the dialog ends up with
						// the full map.
						timePicker.setGroupedModels(timeSlotMap);
					}
					timePicker.setTitle("");
					timePicker.setLeftLabels(timeOptions);
					timePicker.setOnSelectListener(new TimePickerDialog.OnSelectListener() {
						@Override
						public void onConfirm(String startToEnd, String day, long start, long end, long timeStamp) {
							fetchEnd = end;
							fetchStart = start;
							deliverTime = timeStamp;
							fetchTime = startToEnd;
							tvTime.setText(startToEnd);
							Date date = parseDate(day + "");
							Calendar c = Calendar.getInstance();
							c.setTime(date);
							// Calendar.DAY_OF_WEEK gives 1 for Sunday up to 7 for Saturday, the
							// range weekdayName branches on.
							int weekDay = c.get(Calendar.DAY_OF_WEEK);
							String weekName = weekdayName(weekDay);
							tvServiceTime.setText(day + "(" + weekName + "");
							timePicker.dismiss();
						}

						@Override
						public void onCancel() {
							timePicker.dismiss();
						}
					});
					timePicker.show(getFragmentManager(), "showTimeSelect");
				}

			}
		}

		@Override
		public void onClothesTimeFailure(String message) {
			waitingView.hide();
			CommonTools.showToast(message);
		}
	};
	/**
	 * Declared after clothesTimeCallback but only used when that callback runs, by which point
	 * construction has set it.
	 */
	private HashMap<String, List<YlxGetClothesTimeGrandsonModel>> timeSlotMap = new HashMap<>();

	/**
	 * 取衣时间选择器
	 */
	private void showTimePicker() {
		// Needs settingModel for the city id; a tap before the preview has succeeded does nothing.
		ClothesTimeApi api = new ClothesTimeApi(clothesTimeCallback);
		if (settingModel != null) {
			api.fetchClothesTime(settingModel.cityId);
			waitingView.show();
		}
	}

	/**
	 * Each Calendar.DAY_OF_WEEK value from 1 to 7 has its own branch, and any other value takes
	 * the final else.
	 */
	private String weekdayName(int weekDay) {
		String weekName = "";
		if (weekDay == 2) {
			weekName = "";
		} else if (weekDay == 3) {
			weekName = "";
		} else if (weekDay == 4) {
			weekName = "";
		} else if (weekDay == 5) {
			weekName = "";
		} else if (weekDay == 6) {
			weekName = "";
		} else if (weekDay == 7) {
			weekName = "";
		} else if (weekDay == 1) {
			weekName = "";
		} else {
			weekName = "";
		}
		return weekName;
	}

	/**
	 * Parses with DateUtil.DATE_PATTERN, using a new formatter on each call. On a parse failure it
	 * prints the stack trace and returns null.
	 */
	public Date parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat(DateUtil.DATE_PATTERN);
		Date d = null;
		try {

			d = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

}
