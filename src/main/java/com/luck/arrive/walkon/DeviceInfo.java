package com.luck.arrive.walkon;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfo {

    public static DeviceInfo instance;
    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    public boolean hasSystemFeature2(Context context) {
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(""));
    }

    public boolean hasSensor(int sensorType) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
        List<Sensor> list = sensorManager.getSensorList(sensorType);

        return !(list == null || list.size() == 0);
    }

    public long getAvailableMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public long getTotalMemory() {
        long initial_memory = 0;

        try {
            FileReader fstream = new FileReader(StringDecoder.decode(""));
            BufferedReader localBufferedReader = new BufferedReader(fstream, 8192);
            String[] arrayOfString = localBufferedReader.readLine().split(StringDecoder.decode(""));

            initial_memory = Integer.valueOf(arrayOfString[1]).intValue();

            localBufferedReader.close();

        } catch (Exception localIOException) {
        }

        return initial_memory * 1024;
    }

    public float getMemoryUsageRatio() {

        return ((float) (this.getTotalMemory() - this.getAvailableMemory())) / this.getTotalMemory();
    }

    public Map<String, String> getMemInfo() {
        Map<String, String> map = null;
        try {
            map = new HashMap<>();

            FileReader fr = new FileReader(StringDecoder.decode(""));
            BufferedReader br = new BufferedReader(fr);
            String memoryLine = br.readLine();
            StringBuffer subBuffer = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith(StringDecoder.decode(""))) {
                    String[] keyValue = line.split(StringDecoder.decode(""), 2);
                    map.put(StringDecoder.decode(""), keyValue[1]);

                }
                if (line.startsWith(StringDecoder.decode(""))) {
                    String[] keyValue = line.split(StringDecoder.decode(""), 2);
                    map.put(StringDecoder.decode(""), keyValue[1]);
                }
                subBuffer.append(line + "\n");
            }
            String[] keyValue = memoryLine.split(StringDecoder.decode(""), 2);
            map.put(StringDecoder.decode(""), keyValue[1]);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    public String getCpuInfo() {
        String result = StringDecoder.decode("");
        try {
            FileReader fr = new FileReader(StringDecoder.decode(""));
            BufferedReader localBufferedReader = new BufferedReader(fr);

            result = localBufferedReader.readLine().trim() + StringDecoder.decode("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String getCpuTemperature() {
        String cat = StringDecoder.decode("");
        String tempPath = StringDecoder.decode("");

        Process process;

        try {
            String[] cmd = {cat, tempPath};

            process = new ProcessBuilder(cmd).start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[1024];
            String output = "";

            while (in.read(buffer) != -1) {
                output = output + (new String(buffer));
            }

            in.close();

            if (TextUtils.isDigitsOnly(output.trim())) {
                int temperature = Integer.parseInt(output.trim());

                if (temperature > 1000) {

                    return (temperature / 1000 + StringDecoder.decode(""));
                }

                return (temperature + StringDecoder.decode(""));

            } else {
                return output;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return StringDecoder.decode("");
        }
    }

    public String getCpuFrequency() {
        String max_frequency, cat = StringDecoder.decode("");
        String cpuInfo_max_freq = StringDecoder.decode("");

        Process process;

        try {
            String[] cmd = {cat, cpuInfo_max_freq}; // 设置命令和参数
            process = new ProcessBuilder(cmd).start();

            InputStream in = process.getInputStream(); // 执行Process后获得的输出流
            byte[] buffer = new byte[24];
            max_frequency = "";

            while (in.read(buffer) != -1) {
                max_frequency = max_frequency + (new String(buffer));
            }

            in.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            max_frequency = StringDecoder.decode("");
        }
        return max_frequency.trim() + StringDecoder.decode("");
    }

    public long[] getStorageStats() {
        long[] phoneStaus = new long[3];

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        DecimalFormat format = new DecimalFormat();
        format.setGroupingSize(3);

        phoneStaus[0] = blockSize * totalBlocks;

        phoneStaus[1] = availableBlocks * blockSize;

        phoneStaus[2] = (totalBlocks - availableBlocks) * blockSize;

        return phoneStaus;
    }

    public boolean isRooted() {
        boolean isRooted = false;
        try {
            isRooted = new File(StringDecoder.decode("")).exists() || new File(StringDecoder.decode("")).exists();
        } catch (Exception e) {
        }

        return isRooted;
    }

}
