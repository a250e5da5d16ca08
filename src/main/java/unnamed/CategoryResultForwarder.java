/*
 * Forwards result callbacks to a shared OneKeyChecker on channel 10 and converts Category records
 * into RuleConfig objects.
 */
package unnamed;

import BELNONOR.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryResultForwarder implements ResultListener {

	/**
	 * This must be set through the one-argument constructor before any callback runs.
	 */
	OneKeyChecker appState;

	public CategoryResultForwarder() {
	}

	public CategoryResultForwarder(OneKeyChecker appState) {
		this.appState = appState;
	}

	@Override
	public void onFinished(CheckResultItem result) {
		appState.sendFinished(10, result);
	}

	@Override
	public void onProgress(CheckResultItem result) {
		appState.sendProgress(10, result);
	}

	@Override
	public void onResult(CheckResultItem result) {
		appState.sendResult(10, result);
	}

	/**
	 * Each category maps field by field: id to id, name to value, count to flags and icon to key.
	 * The input order is kept, and infos must be non-null.
	 */
	public static List<RuleConfig> toRuleConfigs(List<Category> infos) {
		List<RuleConfig> configs = new ArrayList<RuleConfig>();
		for (Category info : infos) {
			RuleConfig config = new RuleConfig();
			config.setId(info.getId());
			config.setValue(info.getName());
			config.setFlags(info.getCount());
			config.setKey(info.getIcon());
			configs.add(config);
		}
		return configs;
	}
}
