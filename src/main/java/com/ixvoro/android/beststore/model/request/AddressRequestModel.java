package com.ixvoro.android.beststore.model.request;

import java.io.Serializable;

/**
 * Address request. Coordinates travel as strings here, not as numbers.
 */
public class AddressRequestModel implements Serializable {
        public String city;//市
        public String addressName;//地址名字 地址别名
        public String county;//区 县
        public String createTime; //创建时间
        public String creater;//创建者
        public String detailAddress;//详细地址
        public String latitude;//纬度
        public String longitude;//经度
        public String lastupdateTime;//最后一次的更新时间
        public long memberId;//用户id
        public String mobilePhone;//联系方式
        public String province;// 省
        public String receiver;//收货人
        public String street;//街道
        public String updater; //修改人
        public String version;
        public int available;
        /**
         * Both flags start false until set.
         */
        public boolean isClickBle;//是否可以点击修改地址
        public boolean isSelect;
        public String formatAddress;//格式化后地址    用于确定收货地址
        /**
         * Stays 0 until an existing contact is assigned.
         */
        public long contactId;
}
