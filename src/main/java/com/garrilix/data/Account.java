/*
 * Holds a user's profile and turns two String codes, audit and identity, into role checks. Every
 * role test first requires audit to equal "1" and then compares identity against a set of codes.
 * getLevel, isMembers, isEffectUser, isPartner, isSeniorMember and isTraineeReporter differ only
 * in which identity codes they accept. The token field is inherited from BaseBean and is written
 * through setToken.
 */
package com.garrilix.data;

public class Account extends BaseBean {
	private String audit;// 1是正式成员
	private String autonym;
	private String binding;
	private String headimgurl;
	private String identity;// 2：服务商 1合伙人
	private String inviteCode;
	private String nickname;
	private String openId1;
	private String phoneNumber;
	/**
	 * sex starts as "0", so getSex returns "0" rather than null until setSex is called.
	 */
	private String sex = "0";
	private String signature;
	private String uniqueId;
	private String userId;

	public String getAudit() {
		return audit;
	}

	public String getAutonym() {
		return autonym;
	}

	public String getBinding() {
		return binding;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getIdentity() {
		return identity;
	}


	public String getInviteCode() {
		return inviteCode;
	}

	/**
	 * The constant is on the left of each equals call, so a null audit or identity falls through
	 * to the default label instead of throwing. Example: audit "1" with identity "3" returns the
	 * third label, while audit "0" with any identity returns the default.
	 */
	public String getLevel() {
		if ("1".equals(audit) && "1".equals(identity))
			return " 合伙人 ";
		else if ("1".equals(audit) && "2".equals(identity))
			return " 服务商 ";
		else if ("1".equals(audit) && "3".equals(identity))
			return " 店主 ";
		else if ("1".equals(audit) && "4".equals(identity))
			return " 见习主播 ";

		return " 普通用户 ";
	}

	public String getNickname() {
		// A null or empty nickname yields a fixed fallback name, so this getter never returns
		// null.
		return nickname != null && !"".equals(nickname) ? nickname : "益企播游客";
	}

	public String getOpenId1() {
		return openId1;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Accepts identities 1, 2 and 3 but not 4, unlike isMembers, which also accepts 4.
	 */
	public boolean isEffectUser() {
		return "1".equals(audit)
				&& ("1".equals(identity) || "2".equals(identity) || "3"
						.equals(identity));
	}

	/**
	 * 是否是会员
	 */
	public boolean isMembers() {
		// Equivalent to audit "1" together with identity "1", "2", "3" or "4"; any other pair,
		// including nulls, returns false.
		if ("1".equals(audit) && "1".equals(identity))
			return true;
		else if ("1".equals(audit) && "2".equals(identity))
			return true;
		else if ("1".equals(audit) && "3".equals(identity))
			return true;
		else if ("1".equals(audit) && "4".equals(identity))
			return true;
		return false;
	}

	/**
	 * 是否是合伙人
	 */
	public boolean isPartner() {
		return "1".equals(audit) && "1".equals(identity);
	}

	/**
	 * 是否是高级(服务商/合伙人)会员
	 */
	public boolean isSeniorMember() {
		// A narrower set than isMembers: only identity 1 or 2 with audit "1".
		return "1".equals(audit) && ("1".equals(identity) || "2".equals(identity));
	}

	/**
	 * 是否是见习主播
	 */
	public boolean isTraineeReporter() {
		return "1".equals(audit) && ("4".equals(identity));
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public void setAutonym(String autonym) {
		this.autonym = autonym;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenId1(String openId1) {
		this.openId1 = openId1;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * token is the public field declared in BaseBean; getToken there reads the value written here.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
