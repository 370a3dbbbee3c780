/*
 * Records the house ids the user has viewed, each stamped with the current city code and a time in
 * seconds. Old records are purged by age, and the current city's ids are read back as one
 * comma-joined string.
 */
package com.galveto.maitian.dao;

import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.model.SelectedModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 记录用户已查看房源id
 *
 */
public class SelectedDao {
    DbManager dbManager;
    public SelectedDao() {
        dbManager=DBManagerConfig.getDaoConfig();
	}

    public void insertDao(SelectedModel selectedModel) {
        try {
            // City and time are overwritten here, so any values the caller set are replaced.
            // saveOrUpdate then updates an existing row with the same key instead of adding a
            // second one.
            selectedModel.setCity(Constants.CITY_CODE_CURRENT);
            selectedModel.setTime(getTime());
            dbManager.saveOrUpdate(selectedModel);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    public void deletetDao() {
		try {
			// drop records older than one day (time is in seconds)
			long time=getTime()-60*60*24;
			// Removes rows older than the cutoff in every city, not just the current one. For
			// example, at now = 200000 seconds the cutoff is 113600, so a row stamped 113599 is
			// deleted and a row stamped 113600 is kept.
			dbManager.delete(SelectedModel.class, WhereBuilder.b("time","<",time));
		} catch (DbException e) {
			e.printStackTrace();
		}

    }

	public String getConfirmDao() {
		try {
			String houseId = "";
			List<SelectedModel> findAll = dbManager.selector(SelectedModel.class)
					.where("city",  "=",Constants.CITY_CODE_CURRENT).findAll();
			// Each id is followed by a comma, so ids 12 and 34 give "12,34,". No rows give an
			// empty string, and null is returned only on a database error.
			if (findAll != null) {
				for (SelectedModel titlePojo : findAll) {
					houseId += titlePojo.getHouseId() + ",";
				}
			}
			return houseId;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

    public long getTime(){
        // Returns seconds, the same unit that insertDao stamps and deleteDao compares against.
        return System.currentTimeMillis()/1000;
    }
}
