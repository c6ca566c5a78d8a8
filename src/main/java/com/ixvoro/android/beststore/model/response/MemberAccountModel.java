/*
 * Member card account summary with usage counts, binding state, level and the point total as a
 * string.
 */
package com.ixvoro.android.beststore.model.response;

public class MemberAccountModel {

    public String accountNo;
    //消耗总次数
    public int consumeCount;

    public int consumeLine;
    //是否绑定了会员卡
    public boolean bound;
    //会员等级
    public int memberLevel;

    //积分总额
    public String point;

    //此openMemberId是否有绑定活动
    public int hasBindActivity;

    /**
     * Leaves out hasBindActivity and prints bound under the label isBound. Log output therefore
     * does not match the field names exactly.
     */
    @Override
    public String toString() {
        return "MemberAccountModel{" +
                "accountNo='" + accountNo + '\'' +
                ", consumeCount=" + consumeCount +
                ", consumeLine=" + consumeLine +
                ", isBound=" + bound +
                ", memberLevel=" + memberLevel +
                ", point='" + point + '\'' +
                '}';
    }
}
