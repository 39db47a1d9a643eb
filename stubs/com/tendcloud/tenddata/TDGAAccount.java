package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData account: setAccount returns an account that logs what is set on it.
 */
public class TDGAAccount {
	/**
	 * Empty here, unlike TalkingData's, which gives Gender and AccountType constants such as MALE
	 * and ANONYMOUS.
	 */
	public enum Gender {
	}

	public enum AccountType {
	}

	private final String mAccountId;

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.log("TDGAAccount.setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	private void log(String call) {
		TalkingDataGA.log("TDGAAccount[" + mAccountId + "]." + call);
	}

	public void setAccountName(String accountName) {
		log("setAccountName(" + accountName + ")");
	}

	public void setLevel(int level) {
		log("setLevel(" + level + ")");
	}

	public void setAge(int age) {
		log("setAge(" + age + ")");
	}

	public void setAccountType(AccountType accountType) {
		log("setAccountType(" + accountType + ")");
	}

	public void setGameServer(String gameServer) {
		log("setGameServer(" + gameServer + ")");
	}
}
