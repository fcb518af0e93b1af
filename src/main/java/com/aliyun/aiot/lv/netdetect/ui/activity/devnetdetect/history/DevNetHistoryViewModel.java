/*
 * Loads the group-task history for a device and exposes it as LiveData to the history screen. The
 * DAO comes from the DevNetDatabase singleton and is wrapped in DevNetTaskRepository. loadHistory
 * subscribes to the repository's stream, and each list it emits is stored in historyLiveData on
 * the main thread. Subscriptions live in one CompositeDisposable that is cleared when the view
 * model is cleared.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.repository.DevNetTaskRepository;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetDao;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetDatabase;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DevNetHistoryViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final DevNetTaskRepository repository;
    /**
     * Holds the latest list; it starts with no value, so observers receive nothing until the first
     * emission.
     */
    private MutableLiveData<List<DevNetGroupTask>> historyLiveData = new MutableLiveData<>();

    public DevNetHistoryViewModel(@NonNull Application application) {
        super(application);
        DevNetDao dao = DevNetDatabase.getInstance(application).getDao();
        repository = new DevNetTaskRepository(dao);

    }

    public LiveData<List<DevNetGroupTask>> getHistory() {
        return historyLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every subscription added by loadHistory so the stream stops delivering into a
        // cleared view model.
        disposables.clear();
    }

    public void loadHistory(String iotId) {
        // The query runs on the io scheduler and results switch to the main thread, which setValue
        // requires. Each call adds another subscription that stays active until onCleared.
        disposables.add(repository.observeTasks(iotId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::setHistory));
    }

    private void setHistory(List<DevNetGroupTask> list) {
        historyLiveData.setValue(list);
    }

}
