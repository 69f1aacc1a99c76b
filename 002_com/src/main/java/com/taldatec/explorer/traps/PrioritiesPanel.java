package com.taldatec.explorer.traps;

import com.taldatec.explorer.cfg.TrapPriorities;
import com.taldatec.mib.MIBRepository;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The trap severities table of the trap receiver: the Trap Priorities
 * preferences page, loaded from and saved to the config.
 */
public class PrioritiesPanel extends JPanel {

  private final UserConfigFile config;
  private final TrapPriorities priorities;

  public PrioritiesPanel(UserConfigFile config, MIBRepository repository) {
    super(new BorderLayout());
    this.config = config;
    this.priorities = new TrapPriorities(repository, true);
    add(priorities.getPanel(), BorderLayout.CENTER);
  }

  public void load() {
    priorities.loadProperties(config);
  }

  /**
   * Stores the severities in the config and writes the config file.
   */
  public void save() {
    priorities.saveProperties(config);
    config.write();
  }
}
