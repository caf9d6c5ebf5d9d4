package Utiles.Plantillas;

import Push.WebSync;
import PelviNex.PelviNex_2;

import fm.SingleAction;
import fm.websync.UnsubscribeArgs;
import fm.websync.UnsubscribeCompleteArgs;
import fm.websync.UnsubscribeSuccessArgs;
import javax.swing.JPanel;

public class PlantillaIntradia extends JPanel
{
  public String nomCanal;
                                         
        public void terminarSuscripcion() {
                if (nomCanal.equals(WebSync.canal_activo_panel_central)) {
                        System.out.println("Reutiliza canal abierto: " + WebSync.canal_activo_panel_central);
                        return;
                }
                
                
                if (nomCanal.compareTo("/dolar/intradia") == 0) {
            try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF2USDINT") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /dolar_intradia");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          } else if (nomCanal.compareTo("/dolar/intradia_monedas") == 0) {
            // No hay suscripción que cancelar para este canal
          }else if (nomCanal.compareTo("/acciones/indices_globales") == 0) {
            try {
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF5INDINT_FIX") {});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }
          }else if (nomCanal.compareTo("/acciones/indices_globales_pe") == 0
                  || nomCanal.compareTo("/acciones/indices_globales_co") == 0) {
            try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF19INDINTCO") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /indice_intradia_co.");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.contains("/renta_fija/bcu_")) {
            
            try {
              String nombreCanal = "";
              if(nomCanal.compareTo("/renta_fija/bcu_2") == 0)
                nombreCanal = "/VF23BCU02CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_3") == 0)
                nombreCanal = "/VF30BCU03CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_4") == 0)
                nombreCanal = "/VF24BCU04CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_5") == 0)
                nombreCanal = "/VF25BCU05CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_7") == 0)
                nombreCanal = "/VF26BCU07CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_10") == 0)
                nombreCanal = "/VF27BCU10CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_20") == 0)
                nombreCanal = "/VF28BCU20CH";
              else if(nomCanal.compareTo("/renta_fija/bcu_30") == 0)
                nombreCanal = "/VF29BCU30CH";
                
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs(nombreCanal) {{

                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                    public void invoke(UnsubscribeSuccessArgs e)
                                    {

                                            System.out.println("Suscripción cancelada: " + nomCanal);

                                    }
                            });

                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                    public void invoke(UnsubscribeCompleteArgs e)
                                    {

                                    }
                            });
                    }});
          } catch (Exception ex) {              
            System.out.println("Error en PlantillaIntradia: " + ex);
          }

          }else if (nomCanal.compareTo("/acciones/intradia_ipsa_Demo") == 0
                  || nomCanal.compareTo("/acciones/intradia_ipsa_Prem") == 0) {     
            try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF31IPSA") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /intradia_ipsa_demo");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/intradia_igpa_Demo") == 0
                  || nomCanal.compareTo("/acciones/intradia_igpa_Prem") == 0) {
            try {
                PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_IGPA") {{

                              setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                      public void invoke(UnsubscribeSuccessArgs e)
                                      {

                                              System.out.println("Suscripción cancelada: /intradia_igpa_demo");

                                      }
                              });

                              setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                      public void invoke(UnsubscribeCompleteArgs e)
                                      {

                                      }
                              });
                      }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/adr") == 0) {
             try {
              PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF33ADRCL") {{

                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                    public void invoke(UnsubscribeSuccessArgs e)
                                    {

                                            System.out.println("Suscripción cancelada: /intradia_adr ");

                                    }
                            });

                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                    public void invoke(UnsubscribeCompleteArgs e)
                                    {

                                    }
                            });
                    }});
          } catch (Exception ex) {              
            System.out.println("Error en PlantillaIntradia: " + ex);
          }  

          }else if (nomCanal.compareTo("/acciones/indices_sectoriales") == 0) {
            try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_IND_SECTORIAL") {{

                          setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                  public void invoke(UnsubscribeSuccessArgs e)
                                  {

                                          System.out.println("Suscripción cancelada: /indices_sectoriales ");

                                  }
                          });

                          setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                  public void invoke(UnsubscribeCompleteArgs e)
                                  {

                                  }
                          });
                  }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }

          }else if (nomCanal.compareTo("/acciones/indices_intradia") == 0) {
            try {
            PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF41INDCL") {{

                          setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                  public void invoke(UnsubscribeSuccessArgs e)
                                  {

                                          System.out.println("Suscripción cancelada: /indices_intradia ");

                                  }
                          });

                          setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                  public void invoke(UnsubscribeCompleteArgs e)
                                  {

                                  }
                          });
                  }});
            } catch (Exception ex) {              
              System.out.println("Error en PlantillaIntradia: " + ex);
            }  

          }else if (nomCanal.compareTo("/renta_fija/capcol") == 0) {
               try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF39CAPCOLCL") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /capcol ");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          }else if (nomCanal.compareTo("/renta_fija/camara") == 0) {
                   try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF40CAMCL") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /camara ");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          } else if (nomCanal.compareTo("dolar/intrafuturo") == 0) {
               
               try {
                       PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF35DLRFWD") {{

                                     setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                             public void invoke(UnsubscribeSuccessArgs e)
                                             {

                                                     System.out.println("Suscripción cancelada: /dolar_forward ");

                                             }
                                     });

                                     setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                             public void invoke(UnsubscribeCompleteArgs e)
                                             {

                                             }
                                     });
                             }});
                  } catch (Exception ex) {              
                        System.out.println("Error en PlantillaIntradia: " + ex);
                  }              

          }else if (nomCanal.compareTo("/mercancias/PortadaMercancia") == 0) {
               
                try {
                          PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF42COMMPORT") {{

                                        setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                public void invoke(UnsubscribeSuccessArgs e)
                                                {

                                                        System.out.println("Suscripción cancelada: /portada_mercancias");

                                                }
                                        });

                                        setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                public void invoke(UnsubscribeCompleteArgs e)
                                                {

                                                }
                                        });
                                }});
                     } catch (Exception ex) {              
                           System.out.println("Error en PlantillaIntradia: " + ex);
                     }

          }else if (nomCanal.compareTo("/dolar/intradia_otc") == 0) {
               
                 try {
                             PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF36DLROTC") {{

                                           setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                   public void invoke(UnsubscribeSuccessArgs e)
                                                   {

                                                           System.out.println("Suscripción cancelada: /dolar_otc");

                                                   }
                                           });

                                           setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                   public void invoke(UnsubscribeCompleteArgs e)
                                                   {

                                                   }
                                           });
                                   }});
                        } catch (Exception ex) {              
                              System.out.println("Error en PlantillaIntradia: " + ex);
                        }

          }else if (nomCanal.compareTo("/acciones/capitalizacion_ipsa") == 0) {
               try {
                    PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/FIX_CAPITAL_IPSA") {{

                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                          public void invoke(UnsubscribeSuccessArgs e)
                                          {

                                                  System.out.println("Suscripción cancelada: /capitalizacion_ipsa");

                                          }
                                  });

                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                          public void invoke(UnsubscribeCompleteArgs e)
                                          {

                                          }
                                  });
                          }});
               } catch (Exception ex) {              
                     System.out.println("Error en PlantillaIntradia: " + ex);
               }

          }else if (nomCanal.compareTo("/vfcolombia/indice_colcap") == 0) {
          
                try {
                             PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF53COLCAPCO") {{

                                           setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                   public void invoke(UnsubscribeSuccessArgs e)
                                                   {

                                                           System.out.println("Suscripción cancelada: /indice_colcap");

                                                   }
                                           });

                                           setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                   public void invoke(UnsubscribeCompleteArgs e)
                                                   {

                                                   }
                                           });
                                   }});
                        } catch (Exception ex) {              
                              System.out.println("Error en PlantillaIntradia: " + ex);
                        }

          }else if (nomCanal.compareTo("/vfcolombia/intradia_igbc") == 0) {
          
                 try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF54COLEQTYCO") {{

                                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                    public void invoke(UnsubscribeSuccessArgs e)
                                                    {

                                                            System.out.println("Suscripción cancelada: /intradia_igbc");

                                                    }
                                            });

                                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                    public void invoke(UnsubscribeCompleteArgs e)
                                                    {

                                                    }
                                            });
                                    }});
                         } catch (Exception ex) {              
                               System.out.println("Error en PlantillaIntradia: " + ex);
                         }

          }else if (nomCanal.compareTo("/vfcolombia/indice_otros") == 0) {
          
                      
         try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF55OTROSCO") {{

                                            setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                    public void invoke(UnsubscribeSuccessArgs e)
                                                    {

                                                            System.out.println("Suscripción cancelada: /indice_otros_co");

                                                    }
                                            });

                                            setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                    public void invoke(UnsubscribeCompleteArgs e)
                                                    {

                                                    }
                                            });
                                    }});
                         } catch (Exception ex) {              
                               System.out.println("Error en PlantillaIntradia: " + ex);
                         }

          }else if (nomCanal.compareTo("/vfcolombia/indice_etf") == 0) {
            
                        try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF56ETFCO") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /indice_etf_co");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_igbvl") == 0) {
          
                    try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF60GNRALPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_igbvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_isbvl") == 0) {
          
                    try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF61LIMA25PE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_isbvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/intradia_bvlotras") == 0) {
          
                              try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF62OTROSPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /intradia_bvlotras");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }

          }else if (nomCanal.compareTo("/vfperu/indices_bvl") == 0) {

                      try {
                                        PelviNex_2.websync.client.unsubscribe(new UnsubscribeArgs("/VF63INDBVLPE") {{

                                                  setOnSuccess(new SingleAction<UnsubscribeSuccessArgs>() {
                                                          public void invoke(UnsubscribeSuccessArgs e)
                                                          {

                                                                  System.out.println("Suscripción cancelada: /indices_bvl");

                                                          }
                                                  });

                                                  setOnComplete(new SingleAction<UnsubscribeCompleteArgs>() {
                                                          public void invoke(UnsubscribeCompleteArgs e)
                                                          {

                                                          }
                                                  });
                                          }});
                               } catch (Exception ex) {              
                                     System.out.println("Error en PlantillaIntradia: " + ex);
                               }             

          }
      
        }
}
