/*
 * Holds the settings of one log packing job on manager b. When a check in the common file
 * utilities passes, b() creates a .logcache folder under the external files directory and has an
 * a, set up with packerOption, produce a file for the date range. c() adds a b.c holding tag,
 * label, that file and the upload flag to the manager's list a, then calls b.access$5700 with 0.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b {
    final Date endDate;
    File logFile;
    final b manager;
    final int packerOption;
    final Date startDate;
    final String tag;
    final String label;
    final boolean upload;

    c(b manager, int packerOption, Date startDate, Date endDate, String tag, String label, boolean upload) {
        super(manager);
        this.manager = manager;
        this.packerOption = packerOption;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.label = label;
        this.upload = upload;
    }

    @Override
    public void c() {
        // logFile is set only by b(), so nothing is queued unless b() ran first and its file
        // exists; the call below runs either way.
        if ((this.logFile != null) && (this.logFile.exists())) {
            this.manager.a.add(new b.c(this.manager, this.tag, this.label, this.logFile, this.upload));
        }
        b.access$5700(this.manager, 0L);
    }

    @Override
    public void b() {
        if (com.xiaomi.channel.commonutils.file.c.d()) {
            // A NullPointerException anywhere in this block is swallowed, leaving logFile as it
            // was.
            try {
                File dir = new File(this.manager.b_3.getExternalFilesDir(null) + "/.logcache");
                dir.mkdirs();
                // The mkdirs result is ignored; isDirectory confirms the folder exists, whether
                // newly made or not.
                if (dir.isDirectory()) {
                    a packer = new a();
                    packer.a(this.packerOption);
                    this.logFile = packer.a(this.manager.b_3, this.startDate, this.endDate, dir);
                }
            } catch (NullPointerException e) {
            }
        }
    }
}
